// Stand-in for Minecraft's LevelStem, with NeoForge's seed override.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;
import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(Holder<DimensionType> type, ChunkGenerator generator, OptionalLong seedOverride) {
}
