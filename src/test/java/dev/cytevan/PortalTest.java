/*
 * Checks portal arches built from a tier's frame blocks. One test runs host.Main in a child JVM
 * with the self-test property and the agent jar, and requires exit code 0 and a pass marker in the
 * output. The other tests start a server in this JVM and build an unlit four-by-five arch on a
 * stone floor. Travel happens only by putting an entity inside the arch and ticking the server.
 * Flint and steel lights the entrance at a cost of one durability. A player crosses to the tier's
 * realm landing frame and then back beside the entrance. A zombie stays behind, and a player with
 * no recorded origin returns to the overworld's shared spawn.
 */
package dev.cytevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import host.Main;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PortalTest {
    @TempDir
    Path world;

    @Test
    void selfTestPassesThroughTheStart() throws IOException, InterruptedException {
        // The child process uses this temporary directory as its working directory, so this marker
        // file sits where it starts.
        Files.createFile(world.resolve("MINING_PORTALS_DISPOSABLE_WORLD"));
        // The child runs the same Java executable and classpath as the test JVM, with arguments
        // "world" and "1". The agent path is made absolute against the test JVM's working
        // directory because the child's working directory is the temp folder, where the relative
        // path would not resolve.
        Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dcytevan.portalSelfTest=true", "-javaagent:" + Path.of("target/cytevan-agent.jar").toAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "host.Main", "world", "1")
                .directory(world.toFile()).redirectErrorStream(true).start();
        // Reading to end of stream before waitFor keeps the child from blocking on a full output
        // pipe while the test waits for it to exit.
        String out = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, start.waitFor(), out);
        assertTrue(out.contains("MINING_PORTALS_TEST_PASS checks="), out);
        assertFalse(out.contains("MINING_PORTALS_TEST_FAILED"), out);
    }

    @Test
    void litArchTakesAPlayerToItsRealmAndBack() {
        MinecraftServer server = Main.start(world);
        ServerLevel overworld = server.overworld();
        RealmPortals.Frame entrance = arch(overworld, 1);
        FakePlayer player = new FakePlayer(overworld, new GameProfile(UUID.randomUUID(), "Traveller"));
        overworld.addFreshEntity(player);
        ItemStack igniter = new ItemStack(Items.FLINT_AND_STEEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, igniter);
        // The click lands on the top face of the bottom frame block in column 1, just below the
        // arch's interior.
        igniter.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(entrance.at(1, 0)), Direction.UP, entrance.at(1, 0), false)));
        assertTrue(entrance.complete(overworld));
        // A damage value of 1 means exactly one use was charged for lighting.
        assertEquals(1, igniter.getDamageValue());

        standIn(server, player, entrance);
        assertEquals(CyteVan.NETHER, player.level().dimension());
        // Tier 1 leads to the NETHER realm, and its landing frame there must already be lit when
        // the player arrives.
        RealmPortals.Frame landing = PortalTravel.landing(player.level(), 1);
        assertTrue(landing.complete(player.level()));
        // near() ignores the dimension, so it means something only after the dimension check above
        // it.
        assertTrue(near(player, landing));

        standIn(server, player, landing);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertTrue(near(player, entrance));
    }

    @Test
    void monstersStayAndAReturnWithNothingRecordedEndsAtTheRespawnPoint() {
        MinecraftServer server = Main.start(world);
        ServerLevel overworld = server.overworld();
        RealmPortals.Frame entrance = arch(overworld, 2);
        // Lit directly, with no player and no igniter.
        entrance.light(overworld);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, overworld);
        overworld.addFreshEntity(zombie);
        standIn(server, zombie, entrance);
        // After the same 110 ticks inside a lit arch that carry a player across, the zombie is
        // still in the overworld.
        assertEquals(overworld, zombie.level());

        ServerLevel realm = server.getLevel(CyteVan.END);
        // The tier-2 landing frame is looked up in the END level.
        RealmPortals.Frame landing = PortalTravel.landing(realm, 2);
        // Created in the realm itself, this player never passed through the entrance, so nothing
        // records where to send it back.
        FakePlayer player = new FakePlayer(realm, new GameProfile(UUID.randomUUID(), "Stranded"));
        realm.addFreshEntity(player);
        standIn(server, player, landing);
        assertEquals(overworld, player.level());
        assertEquals(overworld.getSharedSpawnPos(), player.blockPosition());
    }

    // A tier's arch on a stone floor in the overworld, not yet lit.
    private static RealmPortals.Frame arch(ServerLevel level, int tier) {
        // The arch's base corner sits at (40, 70, 40) along the X axis. Frame coordinates below
        // are columns and rows counted from that corner.
        RealmPortals.Frame frame = new RealmPortals.Frame(new BlockPos(40, 70, 40), Direction.Axis.X, tier);
        // Stone covers columns -2 to 5, two past each side of the four-column arch, and z from -3
        // to 3, all in the arch's bottom row. The frame blocks placed next then replace the stone
        // wherever the two overlap.
        for (int x = -2; x <= 5; x++) {
            for (int z = -3; z <= 3; z++) level.setBlockAndUpdate(frame.at(x, 0).offset(0, 0, z), Blocks.STONE.defaultBlockState());
        }
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 5; y++) {
                // Only the edges of the four-by-five rectangle get frame blocks: 20 cells minus
                // the 2-by-3 interior leaves 14 blocks. The interior is columns 1 to 2, rows 1 to
                // 3.
                if (x == 0 || x == 3 || y == 0 || y == 4) {
                    // FRAMES is indexed by tier number, so tier 1 uses its second entry.
                    level.setBlockAndUpdate(frame.at(x, y), RealmPortals.FRAMES.get(tier).get().defaultBlockState());
                }
            }
        }
        return frame;
    }

    // Waits out any portal cooldown beside the arch, then stands in it past the warm-up.
    private static void standIn(MinecraftServer server, Entity entity, RealmPortals.Frame frame) {
        for (int i = 0; i < 20; i++) server.tick();
        // setPos moves the entity straight into the lower interior cell next to the left pillar.
        // No walking or collision is involved, and the entity must already be in a level on this
        // server.
        entity.setPos(Vec3.atBottomCenterOf(frame.at(1, 1)));
        // Each standIn call runs 20 + 90 = 110 ticks in all.
        for (int i = 0; i < 90; i++) server.tick();
    }

    // Out beside the arch, on its floor.
    private static boolean near(Entity entity, RealmPortals.Frame frame) {
        BlockPos at = entity.blockPosition();
        BlockPos inside = frame.at(1, 1);
        // The entity counts as near when it is on the interior's bottom row, which is the top of
        // the floor, and within 3 blocks of column 1 on both horizontal axes. An offset of 3
        // passes and 4 fails.
        return at.getY() == inside.getY() && Math.abs(at.getX() - inside.getX()) <= 3 && Math.abs(at.getZ() - inside.getZ()) <= 3;
    }
}
