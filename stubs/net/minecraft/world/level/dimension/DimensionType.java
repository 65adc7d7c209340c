// Stand-in for Minecraft's DimensionType: only the height range is used.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}
