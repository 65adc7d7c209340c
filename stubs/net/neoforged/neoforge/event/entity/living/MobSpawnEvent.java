// Stand-in for NeoForge's MobSpawnEvent, with its spawn placement check.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;

public abstract class MobSpawnEvent extends Event {
    public static class SpawnPlacementCheck extends Event {
        private final EntityType<?> entityType;
        private final ServerLevelAccessor level;
        private Result result = Result.DEFAULT;

        /**
         * Unlike NeoForge, this stub carries no spawn position, spawn type or random source.
         */
        public SpawnPlacementCheck(EntityType<?> entityType, ServerLevelAccessor level) {
            this.entityType = entityType;
            this.level = level;
        }

        public EntityType<?> getEntityType() {
            return entityType;
        }

        public ServerLevelAccessor getLevel() {
            return level;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public enum Result {
            SUCCEED, DEFAULT, FAIL
        }
    }
}
