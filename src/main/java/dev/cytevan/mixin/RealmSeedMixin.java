/*
 * Swaps the LevelStem argument of each ServerLevel constructor for the stem RealmSeeds.select
 * returns, before the constructor body uses it.
 */
package dev.cytevan.mixin;

import dev.cytevan.RealmSeeds;

import java.util.List;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerLevel.class)
public abstract class RealmSeedMixin {
    /**
     * With argsOnly, the handler targets the constructor's LevelStem parameter. The original
     * arguments follow the value being modified, so stem and stemArg arrive with the same value.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static LevelStem cytevan$saveSeed(LevelStem stem, MinecraftServer server,
            Executor executor, LevelStorageSource.LevelStorageAccess storage,
            ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem stemArg,
            boolean debug, long seed, List<CustomSpawner> spawners, boolean tickTime) {
        // Passes the world seed from the server's world-generation options, not this constructor's
        // seed argument; select uses it for legacy migration and to keep new realm seeds distinct
        // from it.
        return RealmSeeds.select(storage, dimension, stem,
                server.getWorldGenSettings().options().seed());
    }
}
