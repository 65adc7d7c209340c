// Stand-in for Minecraft's ServerLevelData; the stand-in keeps no level data.
package net.minecraft.world.level.storage;

public interface ServerLevelData {
}
