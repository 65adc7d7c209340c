/*
 * Moves a player between the mining dimensions and the rest of the world when a gateway is used.
 * travel chooses the direction from the player's current level: going in, it targets the gateway's
 * dimension at a fixed anchor and builds a landing room there once per dimension, tracked by
 * LandingData saved in that level; coming out, it targets the stored return point. findSafe scans
 * around the target for a two-block air gap on a solid, hazard-free floor. finish then stores or
 * clears the return point and sets a portal cooldown, and a missing or unsafe return point falls
 * back to the player's respawn position.
 */
package dev.cytevan;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;

public final class GatewayTravel {
    private GatewayTravel() {}

    /**
     * Any gateway used inside a mining dimension sends the player back out, whatever its type;
     * there is no hop from one mining dimension to another.
     */
    public static void travel(ServerPlayer player, Block activatedBlock) {
        if (player.isOnPortalCooldown()) return;
        if (player.isPassenger() || player.isVehicle()) {
            player.sendSystemMessage(Component.translatable("message.cytevan.travel_blocked"), true);
            return;
        }

        ServerLevel source = player.level();
        MinecraftServer server = source.getServer();
        boolean returning = CyteVan.isMining(source);

        // Taken before teleporting; finish stores it only when entering a mining dimension.
        GlobalPos sourceReturn = GlobalPos.of(source.dimension(), player.blockPosition());
        ServerLevel destination;
        BlockPos safePosition;

        if (returning) {
            // Falls through to the respawn fallback when no point is stored, its level is not
            // loaded, or findSafe finds nothing near it.
            GlobalPos target = player.hasData(CyteVan.RETURN_POINT) ? player.getData(CyteVan.RETURN_POINT) : null;
            destination = target == null ? null : server.getLevel(target.dimension());
            safePosition = destination == null ? null : findSafe(destination, target.pos());
            if (safePosition == null) {
                // No usable return point: fall back to the respawn position, never into a mining dimension
                TeleportTransition respawn = player.findRespawnPositionAndUseSpawnBlock(
                    false,
                    TeleportTransition.PLAY_PORTAL_SOUND
                );
                // A respawn point set inside a mining dimension would loop the player back in, so
                // the default transition is used instead.
                if (CyteVan.isMining(respawn.newLevel())) {
                    respawn = TeleportTransition.createDefault(player, TeleportTransition.PLAY_PORTAL_SOUND);
                }
                ServerPlayer respawned = player.teleport(respawn);
                if (respawned != null) finish(respawned, true, sourceReturn);
                return;
            }
        } else {
            destination = server.getLevel(CyteVan.destination(activatedBlock));
            if (destination == null) {
                player.sendSystemMessage(Component.translatable("message.cytevan.unavailable"), true);
                return;
            }
            BlockPos preferred = anchor(destination);
            // Built before findSafe runs so the room's interior is a candidate. For the nether
            // anchor (0,80,0), (0,80,0) is air with air above and obsidian below, so it is chosen
            // at radius 0. The flag is never cleared, so a destroyed room is not rebuilt.
            LandingData data = destination.getDataStorage().computeIfAbsent(LandingData.TYPE);
            if (!data.created) {
                buildLanding(destination, preferred);
                data.created = true;
                data.setDirty();
            }
            safePosition = findSafe(destination, preferred);
            if (safePosition == null) {
                player.sendSystemMessage(
                    Component.translatable("message.cytevan.landing_blocked"),
                    true
                );
                return;
            }
        }

        // Feet land at the bottom center of the chosen block with no velocity and the player's
        // current facing; the portal ticket keeps the arrival chunk loaded.
        TeleportTransition transition = new TeleportTransition(
            destination,
            Vec3.atBottomCenterOf(safePosition),
            Vec3.ZERO,
            player.getYRot(),
            player.getXRot(),
            TeleportTransition.PLAY_PORTAL_SOUND.then(TeleportTransition.PLACE_PORTAL_TICKET)
        );
        ServerPlayer traveled = player.teleport(transition);
        if (traveled != null) finish(traveled, returning, sourceReturn);
    }

    /**
     * Clearing the point on return means a later exit without a fresh entry uses the respawn
     * fallback. The 20-tick cooldown is what makes travel's first check ignore the gateway
     * immediately after arrival.
     */
    private static void finish(ServerPlayer player, boolean returning, GlobalPos sourceReturn) {
        if (returning) player.removeData(CyteVan.RETURN_POINT);
        else player.setData(CyteVan.RETURN_POINT, sourceReturn);
        player.resetFallDistance();
        player.setDeltaMovement(Vec3.ZERO);
        player.setPortalCooldown(20);
    }

    /**
     * Fixed arrival points: the end room sits at x 1024, and the overworld room is lower (y 66)
     * than the other two (y 80); any other level gets the overworld point.
     */
    public static BlockPos anchor(ServerLevel level) {
        if (level.dimension().equals(CyteVan.NETHER)) return new BlockPos(0, 80, 0);
        if (level.dimension().equals(CyteVan.END)) return new BlockPos(1024, 80, 0);
        return new BlockPos(0, 66, 0);
    }

    /**
     * Overwrites a 7x7 column from one below center to three above: obsidian floor across the
     * whole layer (the floor test wins at corners), glass walls on the outer ring and a glass
     * roof, and a 5x5x3 air interior. A gateway back to this dimension's type replaces interior
     * air two blocks south of center, and a sea lantern replaces the center of the roof.
     */
    private static void buildLanding(ServerLevel level, BlockPos center) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = -1; y <= 3; y++) {
                    boolean floor = y == -1;
                    boolean shell = y == 3 || Math.abs(x) == 3 || Math.abs(z) == 3;
                    BlockState state = floor ? Blocks.OBSIDIAN.defaultBlockState()
                        : shell ? Blocks.GLASS.defaultBlockState()
                        : Blocks.AIR.defaultBlockState();
                    level.setBlockAndUpdate(center.offset(x, y, z), state);
                }
            }
        }
        level.setBlockAndUpdate(
            center.offset(0, 0, 2),
            CyteVan.gatewayFor(level.dimension()).defaultBlockState()
        );
        level.setBlockAndUpdate(center.offset(0, 3, 0), Blocks.SEA_LANTERN.defaultBlockState());
    }

    // Searches square rings of growing radius, at each height checking above before below.
    static BlockPos findSafe(ServerLevel level, BlockPos around) {
        // Bounds the search to 8 blocks in each direction. Radius 0 tries 17 heights (center, +1,
        // -1, ... +8, -8); each ring r > 0 tries 8r columns at those heights, so a nearer ring
        // always wins over height distance. Returns null if nothing qualifies.
        for (int radius = 0; radius <= 8; radius++) {
            for (int dy = 0; dy <= 8; dy++) {
                // At dy 0 up and down are the same block, so it is tested once.
                for (int sign : dy == 0 ? new int[] {1} : new int[] {1, -1}) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                            BlockPos candidate = around.offset(dx, dy * sign, dz);
                            if (safe(level, candidate)) return candidate;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean safe(ServerLevel level, BlockPos pos) {
        // The feet must sit above the level's bottom so a floor block exists, the head block must
        // not pass the top, and the feet must lie inside the world border.
        if (pos.getY() <= level.getMinY() || pos.getY() + 1 > level.getMaxY()
            || !level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }
        if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()) return false;
        BlockState below = level.getBlockState(pos.below());
        // The floor needs a sturdy top face and no fluid, which also rejects waterlogged blocks.
        if (!below.isFaceSturdy(level, pos.below(), Direction.UP) || !below.getFluidState().isEmpty()) return false;
        if (below.is(Blocks.MAGMA_BLOCK) || below.is(Blocks.CAMPFIRE) || below.is(Blocks.SOUL_CAMPFIRE)
            || below.is(Blocks.CACTUS) || below.is(Blocks.WITHER_ROSE)) return false;
        // Checks the four horizontal neighbours at feet and head height for fluid, fire, cactus or
        // wither rose.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            for (int y = 0; y < 2; y++) {
                BlockState adjacent = level.getBlockState(pos.relative(side).above(y));
                if (!adjacent.getFluidState().isEmpty() || adjacent.is(Blocks.FIRE)
                    || adjacent.is(Blocks.SOUL_FIRE) || adjacent.is(Blocks.CACTUS)
                    || adjacent.is(Blocks.WITHER_ROSE)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One flag per mining level, saved under the mod's landing id. computeIfAbsent uses the
     * no-argument constructor, so a fresh level starts with false; the codec reads and writes the
     * created field through the private constructor.
     */
    public static final class LandingData extends SavedData {
        static final SavedDataType<LandingData> TYPE = new SavedDataType<>(
            CyteVan.id("landing"),
            LandingData::new,
            Codec.BOOL.fieldOf("created").codec().xmap(LandingData::new, data -> data.created)
        );
        private boolean created;

        public LandingData() {
            this(false);
        }

        private LandingData(boolean created) {
            this.created = created;
        }
    }
}
