// Stand-in for Minecraft's FluidState: empty, or a liquid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
