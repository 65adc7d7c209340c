/*
 * Starts a server and checks two rules of the realms. In the NETHER realm, addFreshEntity refuses
 * a zombie and a natural spawn check for zombies fails, while both succeed in the overworld and a
 * cow is still accepted in the realm. The NOON_CLOCK world clock must be paused at 6000 total
 * ticks from the first check, and must stay there as the server ticks.
 */
package dev.cytevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Main;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.clock.ClockState;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RealmRulesTest {
    @TempDir
    Path world;

    @Test
    void monstersCannotJoinOrSpawnInARealm() {
        MinecraftServer server = Main.start(world);
        ServerLevel realm = server.getLevel(CyteVan.NETHER);
        ServerLevel overworld = server.overworld();
        assertFalse(realm.addFreshEntity(new Zombie(EntityType.ZOMBIE, realm)));
        // The same call on the overworld succeeds, so the refusal depends on the level and not on
        // the zombie itself.
        assertTrue(overworld.addFreshEntity(new Zombie(EntityType.ZOMBIE, overworld)));
        assertTrue(realm.addFreshEntity(new Cow(EntityType.COW, realm)));
        // Exactly one entity, the cow: the refused zombie was never added, and the accepted zombie
        // lives in the overworld.
        assertEquals(1, realm.getAllEntities().size());
        // Both spawn checks use the same position, reason and entity type, so the level is the
        // only thing that differs.
        assertFalse(SpawnPlacements.checkSpawnRules(EntityType.ZOMBIE, realm, EntitySpawnReason.NATURAL,
                BlockPos.ZERO, RandomSource.create()));
        assertTrue(SpawnPlacements.checkSpawnRules(EntityType.ZOMBIE, overworld, EntitySpawnReason.NATURAL,
                BlockPos.ZERO, RandomSource.create()));
    }

    @Test
    void miningClockIsHeldAtNoonFromTheStart() {
        MinecraftServer server = Main.start(world);
        Holder<WorldClock> noon = Registry.of(Registries.WORLD_CLOCK).getOrThrow(CyteVan.NOON_CLOCK);
        // The state is read before each tick. The first read comes before any tick has run, which
        // is the "from the start" part, and the next two come after one and two ticks.
        for (int tick = 0; tick < 3; tick++) {
            ClockState state = server.clockManager().packState().clocks().get(noon);
            assertTrue(state.paused());
            assertEquals(6000L, state.totalTicks());
            server.tick();
        }
    }
}
