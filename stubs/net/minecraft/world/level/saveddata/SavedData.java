// Stand-in for Minecraft's SavedData; the stand-in keeps it in memory, so nothing is written.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    public void setDirty() {
    }
}
