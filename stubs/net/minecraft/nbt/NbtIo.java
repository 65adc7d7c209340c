// Stand-in for Minecraft's NbtIo: reads gzipped NBT files through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.file.Path;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public final class NbtIo {
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        return compound(BinaryTagIO.reader(accounter.quota).read(file, BinaryTagIO.Compression.GZIP));
    }

    private static CompoundTag compound(CompoundBinaryTag source) {
        CompoundTag tag = new CompoundTag();
        source.forEach(entry -> tag.tags.put(entry.getKey(), value(entry.getValue())));
        return tag;
    }

    private static Object value(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) return compound(compound);
        if (tag instanceof StringBinaryTag string) return string.value();
        if (tag instanceof NumberBinaryTag number) return number.numberValue();
        if (tag instanceof ListBinaryTag list) {
            ListTag result = new ListTag();
            list.forEach(element -> result.items.add(value(element)));
            return result;
        }
        // Array tags and other kinds stay adventure-nbt objects, which none of this CompoundTag's
        // getters return.
        return tag;
    }
}
