// Stand-in for Minecraft's block sound types; sound does nothing in the stand-in.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType GLASS = new SoundType();
    public static final SoundType AMETHYST = new SoundType();
    public static final SoundType BASALT = new SoundType();
    public static final SoundType DEEPSLATE = new SoundType();
}
