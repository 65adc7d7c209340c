// Stand-in for Minecraft's NbtAccounter: the most bytes an NBT read may take.
package net.minecraft.nbt;

public final class NbtAccounter {
    final long quota;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota);
    }
}
