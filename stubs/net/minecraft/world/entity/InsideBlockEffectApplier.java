// Stand-in for Minecraft's InsideBlockEffectApplier; the stand-in applies no block effects.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
