// Stand-in for Minecraft's ServerLevel: a level of the server, with its entities and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final LevelStem stem;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Executor executor, LevelStorageSource.LevelStorageAccess levelStorage,
            ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem levelStem, boolean isDebug,
            long biomeZoomSeed, List<CustomSpawner> customSpawners, boolean tickTime) {
        // Only the server, dimension and stem are kept; the executor, storage, level data, seed,
        // spawners and time flag are ignored.
        super(dimension, levelStem.type().value());
        this.server = server;
        this.stem = levelStem;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public LevelStem getStem() {
        return stem;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public ServerClockManager clockManager() {
        return server.clockManager();
    }

    public BlockPos getSharedSpawnPos() {
        // This spawn is fixed, where the game reads it from the level's saved data.
        return new BlockPos(0, 64, 0);
    }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
