// Stand-in for Minecraft's WorldClock: a clock has no fields in 26.1.
package net.minecraft.world.clock;

public record WorldClock() {
}
