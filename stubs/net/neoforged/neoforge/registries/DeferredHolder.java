// Stand-in for NeoForge's DeferredHolder: a registry entry, bound once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Binds only through bind(); NeoForge looks the key up on demand.
        if (holder == null) throw new IllegalStateException("Registry entry not present yet: " + key);
        return (T) holder.value();
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public ResourceKey<R> getKey() {
        return key;
    }

    void bind(Holder<R> registered) {
        holder = registered;
    }
}
