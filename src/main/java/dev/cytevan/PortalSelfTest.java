/*
 * Runs an in-world self-test of the tiered realm portals once the server has started. It builds
 * portal frames near fixed overworld coordinates and drives lighting, the walk-in timer, travel to
 * each tier's realm, the return trip, frame damage and hazards. It then checks the frame,
 * conversion and landing-codec data. Every assertion goes through check, which counts passes in a
 * shared static counter and throws on the first failure, ending the whole run. One FakePlayer is
 * reused across all fixtures, so its portal cooldown and persistent data carry state from one step
 * to the next, and the steps depend on that order.
 */
package dev.cytevan;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class PortalSelfTest {

    /**
     * Counts only the checks that passed. It is printed in the pass line, so a run that stops
     * early never reports a count.
     */
    static int checks;

    /**
     * Throws an AssertionError when a condition is false, which aborts run at that point. The
     * counter is incremented only after the condition holds.
     */
    static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
        checks++;
    }

    /**
     * Registers a ServerStartedEvent listener so the test runs once the levels exist. Catching
     * Throwable means a failed check, a reflection error or any runtime error is printed with its
     * stack trace and a failure marker, instead of escaping the event handler.
     */
    public static void install() {
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) -> {
            try {
                run(event.getServer());
                System.out.println("MINING_PORTALS_TEST_PASS checks=" + checks);
            } catch (Throwable error) {
                System.out.println("MINING_PORTALS_TEST_FAILED " + error);
                error.printStackTrace();
            }
        });
    }

    /**
     * The same UUID is used for the overworld player and the realm traveller, so both represent
     * one identity whose persistent data can be merged between them.
     */
    static FakePlayer player(ServerLevel level, UUID id) {
        return new FakePlayer(level, new GameProfile(id, "PortalTest"));
    }

    /**
     * Resets a fixture: it clears a box from -2..5 on x, -3..3 on z and -1..6 on y around the
     * origin, laying stone bricks on the y == 0 layer. It then places the tier's frame block on
     * the edge cells of the 4-wide, 5-tall grid. With corners false, the four corners (x 0 or 3
     * and y 0 or 4) are left as air, so cell (0,0) is air but (1,0) is a frame block.
     */
    static void build(ServerLevel level, RealmPortals.Frame frame, boolean corners) {
        for (int x = -2; x <= 5; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = -1; y <= 6; y++) {
                    level.setBlock(frame.origin().offset(x, y, z), y == 0
                            ? Blocks.STONE_BRICKS.defaultBlockState() : Blocks.AIR.defaultBlockState(), 18);
                }
            }
        }
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 5; y++) {
                boolean edge = x == 0 || x == 3 || y == 0 || y == 4;
                if (!edge) continue;
                if (!corners && (x == 0 || x == 3)
                        && (y == 0 || y == 4)) {
                    level.setBlock(frame.at(x, y), Blocks.AIR.defaultBlockState(), 18);
                } else {
                    level.setBlock(frame.at(x, y), RealmPortals.FRAMES.get(frame.tier()).get().defaultBlockState(), 18);
                }
            }
        }
    }

    static void run(MinecraftServer server) throws Exception {
        // Refuses to run unless a marker file exists in the working directory, because the test
        // overwrites blocks at fixed coordinates.
        if (!Files.exists(Path.of("MINING_PORTALS_DISPOSABLE_WORLD"))) {
            throw new IllegalStateException("Not a disposable portal test world");
        }
        ServerLevel overworld = server.overworld();
        UUID id = UUID.fromString("0bc2c570-2010-4248-8019-b921320b8432");
        FakePlayer player = player(overworld, id);
        player.setPos(180, 83, 180);

        // Clear any landing origin left in each realm.
        for (int tier = 0; tier < 3; tier++) {
            ServerLevel realm = server.getLevel(RealmPortals.destination(tier));
            realm.getDataStorage().computeIfAbsent(PortalTravel.Landing.TYPE).origin = null;
        }

        // Covers 3 tiers × 2 axes × 2 corner modes, 12 fixtures in all. Both axes reuse one origin
        // and rebuild over it. For example, tier 2 without corners sits at (228, 80, 204), and the
        // 24-block tier spacing keeps fixtures apart.
        for (int tier = 0; tier < 3; tier++) {
            for (Direction.Axis axis : new Direction.Axis[] { Direction.Axis.X, Direction.Axis.Z }) {
                for (boolean corners : new boolean[] { false, true }) {
                    RealmPortals.Frame frame = new RealmPortals.Frame(
                            new BlockPos(180 + tier * 24, 80, corners ? 180 : 204), axis, tier);
                    build(overworld, frame, corners);
                    check(frame.valid(overworld), "Valid frame rejected");
                    // Simulates clicking the top face of the bottom frame cell at (1,0). Every
                    // ignition attempt below reuses this hit.
                    BlockHitResult target = new BlockHitResult(Vec3.atCenterOf(frame.at(1, 0)),
                            Direction.UP, frame.at(1, 0), false);
                    // An empty-hand click, a stick click and a sneaking click must each leave the
                    // portal unlit. The absence of a portal cooldown shows that no teleport
                    // callback ran.
                    overworld.getBlockState(frame.at(1, 0)).useWithoutItem(overworld, player, target);
                    check(!frame.complete(overworld), "Empty-hand click ignited portal");
                    check(!player.isOnPortalCooldown(), "Empty-hand gateway still teleports");
                    overworld.getBlockState(frame.at(1, 0)).useItemOn(new ItemStack(Items.STICK),
                            overworld, player, InteractionHand.MAIN_HAND, target);
                    check(!frame.complete(overworld), "Stick ignited portal");
                    player.setShiftKeyDown(true);
                    overworld.getBlockState(frame.at(1, 0)).useWithoutItem(overworld, player, target);
                    // Sneaking is turned off again so that later uses are not treated as
                    // shift-clicks.
                    player.setShiftKeyDown(false);
                    check(!player.isOnPortalCooldown(), "Sneak gateway still teleports");
                    ItemStack igniter = new ItemStack(Items.FLINT_AND_STEEL);
                    player.setItemInHand(InteractionHand.MAIN_HAND, igniter);
                    // A fresh flint and steel starts at damage 0, so a single successful ignition
                    // must leave it at exactly 1.
                    igniter.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, target));
                    check(frame.complete(overworld), "Flint and steel failed to light portal");
                    check(igniter.getDamageValue() == 1, "Igniter durability not consumed");
                    // Portal.Transition.CONFUSION is the vanilla nether-portal screen effect. The
                    // tier's portal block must report it.
                    check(RealmPortals.PORTALS.get(tier).get().getLocalTransition() == Portal.Transition.CONFUSION,
                            "Native portal visual transition absent");

                    // The interior is the 2×3 block of cells at x 1..2 and y 1..3. Each must be
                    // aligned with the frame's axis and have no collision, so players can walk in.
                    for (int x = 1; x <= 2; x++) {
                        for (int y = 1; y <= 3; y++) {
                            BlockState state = overworld.getBlockState(frame.at(x, y));
                            check(state.getValue(NetherPortalBlock.AXIS) == axis, "Wrong portal orientation");
                            check(state.getCollisionShape(overworld, frame.at(x, y)).isEmpty(),
                                    "Portal blocks player movement");
                        }
                    }
                    RealmPortalBlock portalBlock = RealmPortals.PORTALS.get(tier).get();
                    // entityInside is looked up by its exact parameter list and made accessible.
                    // If the signature changes, getDeclaredMethod throws and the run is reported
                    // as failed.
                    Method insideBlock = RealmPortalBlock.class.getDeclaredMethod("entityInside",
                            BlockState.class, Level.class, BlockPos.class, Entity.class,
                            InsideBlockEffectApplier.class, boolean.class);
                    insideBlock.setAccessible(true);
                    // The player is placed at the bottom of interior cell (1,1) before the
                    // collision callback is invoked with a no-op effect applier.
                    player.setPos(Vec3.atBottomCenterOf(frame.at(1, 1)));
                    insideBlock.invoke(portalBlock, overworld.getBlockState(frame.at(1, 1)), overworld,
                            frame.at(1, 1), player, InsideBlockEffectApplier.NOOP, true);
                    check(player.portalProcess != null && player.portalProcess.isInsidePortalThisTick(),
                            "Walking collision doesn't start native portal effect");
                    // A separate PortalProcessor drives the timer directly. The loop runs delay +
                    // 1 ticks and demands no expiry while tick + 1 < delay. With a delay of 80,
                    // ticks 0..78 must not expire, and the value left after tick 80 must be true.
                    PortalProcessor process = new PortalProcessor(portalBlock, frame.at(1, 1));
                    int delay = portalBlock.getPortalTransitionTime(overworld, player);
                    boolean expired = false;
                    for (int tick = 0; tick <= delay; tick++) {
                        process.setAsInsidePortalThisTick(true);
                        expired = process.processPortalTeleportation(overworld, player, true);
                        if (tick + 1 < delay) check(!expired, "Portal warmup skipped");
                    }
                    check(expired, "Portal timer did not complete");
                    // The destination is requested directly, so no entity is actually moved
                    // between dimensions.
                    TeleportTransition transition = portalBlock.getPortalDestination(overworld, player, frame.at(1, 1));
                    check(transition != null
                            && transition.newLevel().dimension().equals(RealmPortals.destination(tier)),
                            "Wrong destination");
                    // The arrival position is rounded to a block position and must pass the same
                    // safety test that the travel code uses.
                    check(PortalTravel.safe(transition.newLevel(), player, BlockPos.containing(transition.position())),
                            "Arrival unsafe");
                    // Running only the post-teleport callback must set a portal cooldown and store
                    // a return bookmark under RETURN plus the tier index.
                    transition.postTeleportTransition().onTransition(player);
                    check(player.isOnPortalCooldown(), "No portal cooldown");
                    check(player.getPersistentData().getCompound(PortalTravel.RETURN + tier).isPresent(),
                            "Entrance not remembered");
                    // The cooldown is reset so that the next fixture's "no teleport" checks start
                    // from zero.
                    player.setPortalCooldown(0);

                    // Exercise the dimension arrival, bookmark lookup, return validation, and
                    // exit restoration without invoking entity repositioning.
                    FakePlayer traveler = player(transition.newLevel(), id);
                    // Copies the player's data, including the return bookmark, onto a traveller
                    // placed in the destination realm at the arrival position.
                    traveler.getPersistentData().merge(player.getPersistentData());
                    traveler.setPos(transition.position());
                    RealmPortals.Frame landingFrame = PortalTravel.landing(transition.newLevel(), tier);
                    check(landingFrame != null && landingFrame.complete(transition.newLevel()), "No return portal");
                    // All 14 edge cells of the landing frame must be the tier's current frame
                    // block.
                    for (int x = 0; x < 4; x++) {
                        for (int y = 0; y < 5; y++) {
                            if (x == 0 || x == 3 || y == 0 || y == 4) {
                                check(transition.newLevel().getBlockState(landingFrame.at(x, y))
                                                .is(RealmPortals.FRAMES.get(tier).get()),
                                        "Destination generated legacy gateway");
                            }
                        }
                    }
                    // Travelling back from the landing frame must target the overworld at a
                    // position that passes the safety test.
                    TeleportTransition returnTransition = portalBlock.getPortalDestination(
                            transition.newLevel(), traveler, landingFrame.at(1, 1));
                    check(returnTransition != null && returnTransition.newLevel() == overworld
                            && PortalTravel.safe(overworld, traveler, BlockPos.containing(returnTransition.position())),
                            "Return failed");
                    // The return callback must remove the bookmark for this tier from the
                    // traveller.
                    returnTransition.postTeleportTransition().onTransition(traveler);
                    check(!traveler.getPersistentData().contains(PortalTravel.RETURN + tier),
                            "Return bookmark not cleared");

                    // Existing fire inside the frame must not block activation.
                    for (Block fire : List.of(Blocks.FIRE, Blocks.SOUL_FIRE)) {
                        // For each fire type, the fixture is rebuilt and fire is placed in
                        // interior cell (1,1). The frame must still validate, and a fresh igniter
                        // must light it and take exactly one point of damage.
                        build(overworld, frame, corners);
                        overworld.setBlock(frame.at(1, 1), fire.defaultBlockState(), 18);
                        check(frame.valid(overworld), "Existing fire incorrectly blocks activation");
                        ItemStack retryIgniter = new ItemStack(Items.FLINT_AND_STEEL);
                        player.setItemInHand(InteractionHand.MAIN_HAND, retryIgniter);
                        retryIgniter.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, target));
                        check(frame.complete(overworld), "Retry with existing fire failed");
                        check(retryIgniter.getDamageValue() == 1, "Retry durability incorrect");
                    }

                    // A frame built only from frame blocks is eligible as well.
                    build(overworld, frame, corners);
                    // The clicked bottom cell is set explicitly to the tier's frame block before
                    // validating and lighting.
                    overworld.setBlock(frame.at(1, 0), RealmPortals.FRAMES.get(tier).get().defaultBlockState(), 18);
                    check(frame.valid(overworld), "Frame-only construction rejected");
                    ItemStack frameIgniter = new ItemStack(Items.FLINT_AND_STEEL);
                    player.setItemInHand(InteractionHand.MAIN_HAND, frameIgniter);
                    frameIgniter.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, target));
                    check(frame.complete(overworld), "Frame-only ignition failed");
                    check(frameIgniter.getDamageValue() == 1, "Frame-only ignition durability");
                    // The freshly lit frame must send the player to this tier's realm.
                    TeleportTransition frameOnly = portalBlock.getPortalDestination(overworld, player, frame.at(1, 1));
                    check(frameOnly != null && frameOnly.newLevel().dimension().equals(RealmPortals.destination(tier)),
                            "Frame-only travel failed");

                    // The frame has a safe exit until every candidate beside it is obstructed.
                    check(PortalTravel.safeExit(overworld, player, frame) != null, "No safe frame exit");
                    // Chests go on both sides of the portal plane at distances 1 and 2, in
                    // interior columns 1 and 2 at height 1, for 8 in total. For an X-axis frame
                    // the offset is along z, so preference -2 and along 1 give
                    // at(1,1).offset(0,0,-2).
                    for (int preference : new int[] { 1, -1, 2, -2 }) {
                        for (int along : new int[] { 1, 2 }) {
                            overworld.setBlock(frame.at(along, 1).offset(
                                    axis == Direction.Axis.Z ? preference : 0, 0,
                                    axis == Direction.Axis.X ? preference : 0), Blocks.CHEST.defaultBlockState(), 18);
                        }
                    }
                    check(PortalTravel.safeExit(overworld, player, frame) == null,
                            "Obstructed exit accepted");

                    // The return portal must reject an obstructed exit.
                    traveler.getPersistentData().merge(player.getPersistentData());
                    TeleportTransition blocked = portalBlock.getPortalDestination(
                            transition.newLevel(), traveler, landingFrame.at(1, 1));
                    check(blocked == null, "Blocked return accepted");

                    // A damaged entrance must invalidate the return trip.
                    build(overworld, frame, corners);
                    frame.light(overworld);
                    overworld.setBlockAndUpdate(frame.at(0, 2), Blocks.AIR.defaultBlockState());
                    check(portalBlock.getPortalDestination(transition.newLevel(), traveler, landingFrame.at(1, 1)) == null,
                            "Missing entrance accepted");

                    // An already lit frame can be lit again.
                    build(overworld, frame, corners);
                    // ignite must report success on a frame whose interior is already portal
                    // blocks.
                    frame.light(overworld);
                    check(RealmPortals.ignite(player, frame.at(1, 1)), "Relighting failed");

                    // Hazards at the exit's feet position must be rejected.
                    BlockPos hazardExit = PortalTravel.safeExit(overworld, player, frame);
                    check(hazardExit != null, "No hazard fixture exit");
                    for (Block hazard : List.of(Blocks.WATER, Blocks.LAVA, Blocks.FIRE, Blocks.POWDER_SNOW)) {
                        overworld.setBlock(hazardExit, hazard.defaultBlockState(), 18);
                        check(!PortalTravel.safe(overworld, player, hazardExit), "Unsafe feet accepted " + hazard);
                    }
                    overworld.setBlock(hazardExit, Blocks.AIR.defaultBlockState(), 18);

                    // A damaged entrance extinguishes all interior portal blocks.
                    build(overworld, frame, corners);
                    frame.light(overworld);
                    // Breaking the post through setBlockAndUpdate must remove the portal block
                    // from all six interior cells.
                    overworld.setBlockAndUpdate(frame.at(0, 2), Blocks.AIR.defaultBlockState());
                    for (int x = 1; x <= 2; x++) for (int y = 1; y <= 3; y++) {
                        check(!overworld.getBlockState(frame.at(x, y)).is(portalBlock), "Broken frame did not extinguish");
                    }
                    build(overworld, frame, corners);
                    // Any solid block inside the interior, such as stone at (2,3), makes the frame
                    // invalid.
                    overworld.setBlock(frame.at(2, 3), Blocks.STONE.defaultBlockState(), 18);
                    check(!frame.valid(overworld), "Blocked interior accepted");
                    build(overworld, frame, corners);
                    // A frame block from the next tier (tier 2 takes tier 0's) on one post makes
                    // the frame mixed and invalid.
                    overworld.setBlock(frame.at(0, 2), RealmPortals.FRAMES.get((tier + 1) % 3).get().defaultBlockState(), 18);
                    check(!frame.valid(overworld), "Mixed frame accepted");

                    // Legacy gateway blocks count as frame blocks, but a mixed frame must still
                    // reject ignition without using durability.
                    build(overworld, frame, corners);
                    // The tier's core block counts as a frame block, so swapping one bottom cell
                    // for it keeps the frame valid. The following mixed-tier post then makes it
                    // invalid again.
                    overworld.setBlock(frame.at(2, 0), RealmPortals.core(tier).defaultBlockState(), 18);
                    check(frame.valid(overworld), "Legacy frame alias rejected");
                    overworld.setBlock(frame.at(0, 2), RealmPortals.FRAMES.get((tier + 1) % 3).get().defaultBlockState(), 18);
                    ItemStack invalidIgniter = new ItemStack(Items.FLINT_AND_STEEL);
                    player.setItemInHand(InteractionHand.MAIN_HAND, invalidIgniter);
                    // The igniter must return FAIL, place no ordinary fire in interior cell (1,1)
                    // and stay at damage 0.
                    check(invalidIgniter.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, target)) == InteractionResult.FAIL,
                            "Invalid custom frame must reject ignition");
                    check(overworld.getBlockState(frame.at(1, 1)).isAir(), "Invalid custom frame leaves ordinary fire");
                    check(invalidIgniter.getDamageValue() == 0, "Invalid custom frame consumes durability");
                }
            }
        }

        for (int tier = 0; tier < 3; tier++) {
            // Each tier must have a shaped frame recipe, looked up by the tier name plus
            // "_portal_frame", or orElseThrow aborts the run.
            RecipeHolder<?> holder = server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE,
                    CyteVan.id(RealmPortals.NAMES[tier] + "_portal_frame"))).orElseThrow();
            check(holder.value() instanceof ShapedRecipe, "Missing frame recipe");
            ShapedRecipe recipe = (ShapedRecipe) holder.value();
            Item[][] recipes = {
                    { Items.COBBLED_DEEPSLATE, Items.IRON_INGOT, Items.EMERALD },
                    { Items.BLACKSTONE, Items.QUARTZ, Items.BLAZE_POWDER },
                    { Items.END_STONE, Items.OBSIDIAN, Items.AMETHYST_SHARD }
            };
            Item[] ingredients = recipes[tier];
            // Maps the nine slots of the 3×3 grid to ingredient indices: corners 0, edges 1,
            // centre 2. For tier 0 this means cobbled deepslate corners, iron ingot edges and an
            // emerald centre, which must match and yield 8.
            int[] hollowFrame = { 0, 1, 0, 1, 2, 1, 0, 1, 0 };
            CraftingInput input = CraftingInput.of(3, 3, IntStream.of(hollowFrame)
                    .mapToObj(slot -> new ItemStack(ingredients[slot])).toList());
            check(recipe.matches(input, overworld) && recipe.assemble(input).getCount() == 8,
                    "Frame recipe output wrong");
        }

        for (int tier = 0; tier < 3; tier++) {
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE,
                    CyteVan.id(RealmPortals.NAMES[tier] + "_gateway"));
            // The "_gateway" recipe must be absent, while a shapeless recipe turning one core item
            // into the tier's frame item must exist and work.
            check(server.getRecipeManager().byKey(key).isEmpty(), "Retired Gateway remains craftable");
            RecipeHolder<?> holder = server.getRecipeManager().byKey(ResourceKey.create(Registries.RECIPE,
                    CyteVan.id(RealmPortals.NAMES[tier] + "_legacy_gateway_to_frame"))).orElseThrow();
            CraftingInput old = CraftingInput.of(1, 1, List.of(new ItemStack(RealmPortals.core(tier))));
            check(holder.value() instanceof ShapelessRecipe, "Legacy conversion missing");
            ShapelessRecipe conversion = (ShapelessRecipe) holder.value();
            check(conversion.matches(old, overworld)
                    && conversion.assemble(old).is(RealmPortals.FRAMES.get(tier).get().asItem()),
                    "Legacy inventory conversion failed");

            // Legacy fixtures sit at x 350 + tier × 12. After a full build, all 14 edge cells are
            // replaced with core blocks, and that frame must validate, ignite and end up complete.
            RealmPortals.Frame legacyFrame = new RealmPortals.Frame(
                    new BlockPos(350 + tier * 12, 80, 350), Direction.Axis.X, tier);
            build(overworld, legacyFrame, true);
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 5; y++) {
                    if (x == 0 || x == 3 || y == 0 || y == 4) {
                        overworld.setBlock(legacyFrame.at(x, y), RealmPortals.core(tier).defaultBlockState(), 18);
                    }
                }
            }
            check(legacyFrame.valid(overworld)
                    && RealmPortals.ignite(player, legacyFrame.at(1, 1))
                    && legacyFrame.complete(overworld), "Old placed blocks no longer behave as frame aliases");
        }

        // Landing data must round-trip through its codec.
        for (int tier = 0; tier < 3; tier++) {
            ServerLevel realm = server.getLevel(RealmPortals.destination(tier));
            PortalTravel.Landing original = realm.getDataStorage().computeIfAbsent(PortalTravel.Landing.TYPE);
            JsonElement json = PortalTravel.Landing.CODEC.encodeStart(JsonOps.INSTANCE, original).getOrThrow();
            PortalTravel.Landing decoded = PortalTravel.Landing.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
            check(decoded.origin.equals(original.origin) && decoded.axis == original.axis, "Landing persistence failed");
        }
    }
}
