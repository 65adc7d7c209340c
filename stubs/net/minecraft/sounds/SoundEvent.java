// Stand-in for Minecraft's SoundEvent; sound does nothing in the stand-in.
package net.minecraft.sounds;

public final class SoundEvent {
}
