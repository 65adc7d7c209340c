// Stand-in for Minecraft's NBT Tag: common type of CompoundTag and ListTag.
package net.minecraft.nbt;

public interface Tag {
}
