// Stand-in for Minecraft's RegistryAccess: every registry of the stand-in is global.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return Registry.of(key);
    }
}
