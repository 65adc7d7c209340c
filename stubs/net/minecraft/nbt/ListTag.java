// Stand-in for Minecraft's ListTag: the values of an NBT list, streamed as compounds.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ListTag implements Tag {
    final List<Object> items = new ArrayList<>();

    public Stream<CompoundTag> compoundStream() {
        return items.stream().filter(CompoundTag.class::isInstance).map(CompoundTag.class::cast);
    }
}
