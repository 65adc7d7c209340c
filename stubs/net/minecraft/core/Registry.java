// Stand-in for Minecraft's registries: values under keys, as holders; one registry per registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>());
    }

    // A key keeps its first holder, so servers started one after another share their data-driven entries.
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        return entries.computeIfAbsent(key.identifier(), id -> new Holder.Reference<>(key, value));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> holder = entries.get(key.identifier());
        if (holder == null) throw new IllegalStateException("Missing registry entry " + key);
        return holder;
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }
}
