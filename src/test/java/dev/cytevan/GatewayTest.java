/*
 * Each test starts a server over its own temporary world and checks the gateway block and
 * GatewayTravel. A bare-hand use on the gateway reports SUCCESS and an item use reports PASS, and
 * neither one moves the player or sets a portal cooldown. Travel on the nether gateway puts the
 * player on the realm's anchor, above obsidian, and a second trip brings them back to the exact
 * block they left. A rider is refused with a printed message. A player in the end realm with no
 * recorded return point lands on the overworld's shared spawn.
 */
package dev.cytevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import host.Main;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GatewayTest {
    /**
     * JUnit gives each test method a new directory here, so every Main.start call below opens a
     * fresh world.
     */
    @TempDir
    Path world;

    @Test
    void bareHandUseIsConsumedAndItemUsePassesToTheItem() {
        MinecraftServer server = Main.start(world);
        ServerLevel overworld = server.overworld();
        BlockPos gateway = new BlockPos(5, 70, 5);
        overworld.setBlockAndUpdate(gateway, CyteVan.NETHER_GATEWAY.get().defaultBlockState());
        // The player stands one block east of the gateway and one block up, at (6, 71, 5), on the
        // stone that player() places at (6, 70, 5).
        FakePlayer player = player(overworld, gateway.offset(1, 1, 0));
        // A click on the top face, aimed at the gateway's centre.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(gateway), Direction.UP, gateway, false);
        assertEquals(InteractionResult.SUCCESS, overworld.getBlockState(gateway).useWithoutItem(overworld, player, hit));
        assertEquals(InteractionResult.PASS, overworld.getBlockState(gateway)
                .useItemOn(new ItemStack(Items.STICK), overworld, player, InteractionHand.MAIN_HAND, hit));
        // Both uses left the player in the overworld with no cooldown, so using the block does not
        // start travel.
        assertEquals(overworld, player.level());
        assertFalse(player.isOnPortalCooldown());
    }

    @Test
    void travelGoesToTheLandingPlatformAndBack() {
        MinecraftServer server = Main.start(world);
        ServerLevel overworld = server.overworld();
        // Nothing sits at this spot before travel except the stone that player() lays at (5, 70,
        // 5).
        BlockPos start = new BlockPos(5, 71, 5);
        FakePlayer player = player(overworld, start);
        GatewayTravel.travel(player, CyteVan.NETHER_GATEWAY.get());
        assertEquals(CyteVan.NETHER, player.level().dimension());
        // The player's block position must equal the anchor exactly, so the landing has no random
        // offset.
        assertEquals(GatewayTravel.anchor(player.level()), player.blockPosition());
        assertTrue(player.level().getBlockState(player.blockPosition().below()).is(Blocks.OBSIDIAN));

        // Twenty server ticks pass between the two trips. After that the second call on the same
        // gateway must return the player to the overworld at exactly (5, 71, 5).
        for (int i = 0; i < 20; i++) server.tick();
        GatewayTravel.travel(player, CyteVan.NETHER_GATEWAY.get());
        assertEquals(overworld, player.level());
        assertEquals(start, player.blockPosition());
    }

    @Test
    void passengersAreRefusedAndAReturnWithoutAPointEndsAtTheRespawnPoint() {
        MinecraftServer server = Main.start(world);
        ServerLevel overworld = server.overworld();
        FakePlayer rider = player(overworld, new BlockPos(5, 71, 5));
        rider.startRiding(new Cow(EntityType.COW, overworld));
        // System.out is swapped for a buffer because the refusal is checked through the text it
        // prints.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GatewayTravel.travel(rider, CyteVan.END_GATEWAY.get());
        } finally {
            // Restored in finally so that a throwing travel call cannot leave System.out pointing
            // at the buffer for the rest of the run.
            System.setOut(out);
        }
        assertEquals(overworld, rider.level());
        // The printed text is the failure message, so a mismatch shows what was actually printed.
        assertTrue(printed.toString().contains("can't travel"), printed.toString());

        // This player is created straight in the end realm and never travelled, so it has no
        // recorded return point.
        FakePlayer stranded = player(server.getLevel(CyteVan.END), new BlockPos(1024, 81, 0));
        GatewayTravel.travel(stranded, CyteVan.END_GATEWAY.get());
        assertEquals(overworld, stranded.level());
        assertEquals(overworld.getSharedSpawnPos(), stranded.blockPosition());
    }

    // A player standing on a stone block at the given position.
    private static FakePlayer player(ServerLevel level, BlockPos feet) {
        level.setBlockAndUpdate(feet.below(), Blocks.STONE.defaultBlockState());
        // A random UUID per call keeps the two players in one test as distinct profiles.
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Walker"));
        // Bottom centre puts the feet at the block's floor, so blockPosition() gives back exactly
        // the block passed in, which the position asserts depend on.
        player.setPos(Vec3.atBottomCenterOf(feet));
        // Only after this does the level hold the player as one of its entities.
        level.addFreshEntity(player);
        return player;
    }
}
