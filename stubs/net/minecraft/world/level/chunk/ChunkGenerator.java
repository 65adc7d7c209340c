// Stand-in for Minecraft's ChunkGenerator: the stand-in generates no terrain, so it only keeps its settings.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonElement;

public record ChunkGenerator(JsonElement settings) {
}
