// Stand-in for Minecraft's CompoundTag: named strings, numbers, compounds and lists with vanilla's accessors.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    final Map<String, Object> tags = new LinkedHashMap<>();

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return getCompound(key).orElseGet(CompoundTag::new);
    }

    public Optional<ListTag> getList(String key) {
        return tags.get(key) instanceof ListTag list ? Optional.of(list) : Optional.empty();
    }

    public String getStringOr(String key, String defaultValue) {
        return tags.get(key) instanceof String value ? value : defaultValue;
    }

    public int getIntOr(String key, int defaultValue) {
        return tags.get(key) instanceof Number value ? value.intValue() : defaultValue;
    }

    public Optional<Long> getLong(String key) {
        return tags.get(key) instanceof Number value ? Optional.of(value.longValue()) : Optional.empty();
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public Tag put(String key, Tag value) {
        // Strings and numbers are stored unwrapped, so replacing one returns null, where vanilla
        // returns the old tag.
        return tags.put(key, value) instanceof Tag previous ? previous : null;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag own) {
                own.merge(compound);
            } else {
                // Only compounds are copied here and a list is shared by reference with other,
                // while vanilla copies every value.
                tags.put(key, value instanceof CompoundTag compound ? new CompoundTag().merge(compound) : value);
            }
        });
        return this;
    }
}
