package dev.cytevan;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;

/**
 * Travel through a lit arch: where it sends an entity, where it lands, and what happens when
 * that is not possible.
 *
 * <p>Returns are stored per tier in entity data ({@value #RETURN}{@code N}), with
 * {@link CyteVan#RETURN_POINT} as a fallback spot. Destination landings are kept in
 * {@link SavedData} so they persist with the level.
 */
public final class PortalTravel {

    /**
     * Where an arch arrives in a destination. One per destination rather than per arch.
     *
     * <p>The {@link Direction.Axis} is stored with the origin so the frame is found and rebuilt
     * facing the same way.
     */
    public static final class Landing extends SavedData {
        /**
         * Null until this destination has a landing; the codec then omits the field.
         */
        BlockPos origin;
        Direction.Axis axis;

        /**
         * Both fields are optional so an empty landing round-trips: no origin stays null, and a
         * missing axis reads as X.
         */
        static final Codec<Landing> CODEC = RecordCodecBuilder.create(i -> i.group(
                BlockPos.CODEC.optionalFieldOf("origin").forGetter(l -> Optional.ofNullable(l.origin)),
                Direction.Axis.CODEC.optionalFieldOf("axis", Direction.Axis.X).forGetter(l -> l.axis))
                .apply(i, Landing::new));
        /**
         * Stored under "portal_landing" in each level's own data storage, so every destination
         * level keeps its own landing.
         */
        static final SavedDataType<Landing> TYPE =
                new SavedDataType<>(CyteVan.id("portal_landing"), Landing::new, CODEC);
        /**
         * Empty landing, made by computeIfAbsent the first time a level is asked.
         */
        Landing() {
            this((BlockPos) null, Direction.Axis.X);
        }
        Landing(Optional<BlockPos> o, Direction.Axis axis) {
            this(o.orElse(null), axis);
        }
        Landing(BlockPos o, Direction.Axis axis) {
            this.origin = o;
            this.axis = axis;
        }
    }

    /**
     * Riders, mounts and sleeping players never travel.
     */
    private static boolean eligible(Entity e) {
        return !e.isPassenger() && !e.isVehicle()
                && !(e instanceof ServerPlayer p && p.isSleeping());
    }

    /** Marks a frame lit in its own destination as that destination's landing, so later arrivals
        come out of it instead of a newly built one. */
    public static void adopt(ServerLevel destination, RealmPortals.Frame frame) {
        // Only a frame lit in the realm its tier leads to becomes the landing; lighting anywhere
        // else leaves it unchanged.
        if (!destination.dimension().equals(RealmPortals.destination(frame.tier()))) return;
        Landing l = destination.getDataStorage().computeIfAbsent(Landing.TYPE);
        l.origin = frame.origin();
        l.axis = frame.axis();
        // Without setDirty the new origin would not be saved with the level.
        l.setDirty();
    }

    /**
     * The remembered landing frame if it is still lit, relit if it is still built but its
     * portal is gone, else null.
     */
    private static RealmPortals.Frame surviving(ServerLevel destination, BlockPos origin, Direction.Axis axis, int tier) {
        // Rebuilt from the stored origin and axis with the tier asked for now, so it is judged
        // against that tier's frame blocks.
        RealmPortals.Frame f = new RealmPortals.Frame(origin, axis, tier);
        if (f.complete(destination)) return f;
        // Frame still standing but not lit: put the portal back.
        if (f.valid(destination)) {
            f.light(destination);
            return f;
        }
        return null;
    }

    /**
     * The arch arrivals come out of: the remembered one if it survives, else a new one built near
     * the anchor; null if nothing fits.
     */
    public static RealmPortals.Frame landing(ServerLevel destination, int tier) {
        Landing l = destination.getDataStorage().computeIfAbsent(Landing.TYPE);
        if (l.origin != null) {
            RealmPortals.Frame mine = surviving(destination, l.origin, l.axis, tier);
            if (mine != null) return mine;
        }
        // Lower heights are tried first: dy is the outer loop, giving 5 x 4 x 5 = 100 candidate
        // origins.
        BlockPos anchor = GatewayTravel.anchor(destination);
        // The whole landing zone has to fit: the frame, the space above its floor and clear air
        // on each side of it. The first spot that does gets a floor, a frame and a portal.
        for (int dy : new int[]{0, 8, 16, 24, 32})
            for (int dx : new int[]{8, -12, 24, -28})
                for (int dz : new int[]{0, 12, -12, 24, -24}) {
                    // New arches always run along X, which is the orientation room() measures.
                    RealmPortals.Frame f = new RealmPortals.Frame(anchor.offset(dx, dy, dz), Direction.Axis.X, tier);
                    if (!room(destination, f)) continue;
                    // Floor level with the frame's base, x -1..4 and z -2..2, so the exit spots
                    // one and two blocks to either side stand on it.
                    for (int sx = -1; sx <= 4; ++sx)
                        for (int sy = -2; sy <= 2; ++sy)
                            destination.setBlockAndUpdate(f.origin().offset(sx, 0, sy), Blocks.STONE_BRICKS.defaultBlockState());
                    // Built after the floor, so the base row replaces floor blocks; corners are
                    // placed too, though valid() ignores them.
                    for (int x = 0; x < 4; ++x)
                        for (int y = 0; y < 5; ++y)
                            if (x == 0 || x == 3 || y == 0 || y == 4)
                                destination.setBlockAndUpdate(f.at(x, y), RealmPortals.FRAMES.get(tier).get().defaultBlockState());
                    // Lit only once the frame stands, so updateShape on the new portal blocks
                    // finds a whole arch and keeps them.
                    f.light(destination);
                    l.origin = f.origin();
                    l.axis = f.axis();
                    l.setDirty();
                    return f;
                }
        // None of the 100 spots had room; the caller reports landing_blocked.
        return null;
    }

    private static boolean room(ServerLevel level, RealmPortals.Frame f) {
        // The checked box runs from the origin up to origin + 5, so that top must be below the max
        // height.
        if (f.origin().getY() < level.getMinY() || f.origin().getY() + 5 >= level.getMaxY()) return false;
        if (!level.getWorldBorder().isWithinBounds(f.origin())
                || !level.getWorldBorder().isWithinBounds(f.origin().offset(4, 0, 2))) return false;

        // AIR, not merely not-solid: no fluids and no block entities either, so nothing is
        // overwritten and the frame is never placed in water or lava.
        for (int dx = -1; dx <= 4; ++dx)
            for (int dz = -2; dz <= 2; ++dz)
                for (int dy = 0; dy <= 5; ++dy) {
                    // Box of 6 (x -1..4) by 5 (z -2..2) by 6 high: 180 blocks, every one empty.
                    BlockPos p = f.origin().offset(dx, dy, dz);
                    if (!level.getBlockState(p).isAir() || !level.getFluidState(p).isEmpty()
                            || level.getBlockEntity(p) != null) return false;
                }
        return true;
    }

    /**
     * Tries 8 spots in order: one block either side, then two, each at both inner columns; null if
     * none is safe.
     */
    public static BlockPos safeExit(ServerLevel destination, Entity traveller, RealmPortals.Frame landing) {
        // Beside the arch, not in it: the two inner columns, one and then two blocks out to
        // either side of the opening.
        for (int off : new int[]{1, -1, 2, -2})
            for (int along : new int[]{1, 2}) {
                BlockPos g = landing.at(along, 1);
                // The sideways step is across the opening: along z for an X arch, along x for a Z
                // arch.
                BlockPos p = g.offset(landing.axis() == Direction.Axis.Z ? off : 0, 0,
                        landing.axis() == Direction.Axis.X ? off : 0);
                if (safe(destination, traveller, p))
                    return p;
            }
        return null;
    }

    public static boolean safe(ServerLevel level, Entity traveller, BlockPos feet) {
        // Feet and head, two blocks, must both fit inside the height range.
        if (feet.getY() < level.getMinY() || feet.getY() + 2 > level.getMaxY()) return false;
        if (!level.getWorldBorder().isWithinBounds(feet)) return false;
        if (!level.getFluidState(feet).isEmpty() || !level.getFluidState(feet.above()).isEmpty()) return false;
        if (level.getBlockState(feet).getBlock() instanceof RealmPortalBlock
                || danger(level.getBlockState(feet).getBlock())
                || danger(level.getBlockState(feet.above()).getBlock())) return false;
        // The traveller's own bounding box is moved to the spot, so large entities are tested at
        // their real size.
        Vec3 at = Vec3.atBottomCenterOf(feet);
        if (!level.noCollision(traveller, traveller.getBoundingBox().move(at.subtract(traveller.position()))))
            return false;
        // Needs a sturdy top face underfoot that is not itself harmful.
        return level.getBlockState(feet.below()).isFaceSturdy(level, feet.below(), Direction.UP)
                && !danger(level.getBlockState(feet.below()).getBlock());
    }

    private static boolean danger(Block b) {
        return b == Blocks.MAGMA_BLOCK || b == Blocks.CACTUS || b == Blocks.CAMPFIRE
                || b == Blocks.SOUL_CAMPFIRE || b == Blocks.FIRE || b == Blocks.SOUL_FIRE
                || b == Blocks.POWDER_SNOW || b == Blocks.WITHER_ROSE || b == Blocks.SWEET_BERRY_BUSH;
    }

    /**
     * Tier number is appended, one tag per tier, so returns from different realms do not overwrite
     * each other.
     */
    public static final String RETURN = "cytevan_portal_return_";

    /**
     * Null means the entity stays where it is.
     */
    public static TeleportTransition transition(Entity e, BlockPos portalPos, int fromTier) {
        ServerLevel from = (ServerLevel) e.level();
        RealmPortals.Frame gate = RealmPortals.around(from, portalPos, fromTier);
        // Only a fully lit arch sends anyone.
        if (gate == null || !gate.complete(from) || !eligible(e)) return null;

        // Already in this tier's realm: go back to where the traveller came from.
        if (from.dimension().equals(RealmPortals.destination(fromTier))) {
            // Holds the dimension, origin x/y/z and axis of the arch the traveller left.
            CompoundTag r = e.getPersistentData().getCompound(RETURN + fromTier).orElse(null);
            if (r != null) {
                // An unparseable dimension gives a null home and the return_missing message.
                Identifier dim = Identifier.tryParse(r.getStringOr("dimension", ""));
                ServerLevel home = dim == null ? null
                        : from.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, dim));
                if (home == null) return fail(e, "return_missing");
                // Any axis string but "z" reads as X.
                RealmPortals.Frame at = new RealmPortals.Frame(
                        new BlockPos(r.getIntOr("x", 0), r.getIntOr("y", 0), r.getIntOr("z", 0)),
                        r.getStringOr("axis", "x").equals("z") ? Direction.Axis.Z : Direction.Axis.X,
                        fromTier);
                // The arch returned to must still be lit; unlike a landing it is not relit here.
                if (!at.complete(home)) return fail(e, "return_missing");
                BlockPos foot = safeExit(home, e, at);
                if (foot == null) return fail(e, "landing_blocked");
                // A completed return clears both the tag and the fallback point.
                return make(e, home, foot, p -> { p.getPersistentData().remove(RETURN + fromTier); p.removeData(CyteVan.RETURN_POINT); });
            }
            // No arch recorded for this tier: fall back to the stored return point.
            GlobalPos g = e.getData(CyteVan.RETURN_POINT);
            if (g != null) {
                ServerLevel home = from.getServer().getLevel(g.dimension());
                if (home != null) {
                    BlockPos foot = GatewayTravel.findSafe(home, g.pos());
                    // The found spot is checked again with this traveller's own size and hazards.
                    if (foot != null && safe(home, e, foot))
                        return make(e, home, foot, p -> p.removeData(CyteVan.RETURN_POINT));
                }
            }
            // Nothing to go back to: players go to their respawn point, anything else stays.
            return e instanceof ServerPlayer sp
                    ? sp.findRespawnPositionAndUseSpawnBlock(false, p -> { p.setPortalCooldown(); p.resetFallDistance(); })
                    : null;
        }

        ServerLevel to = from.getServer().getLevel(RealmPortals.destination(fromTier));
        // Destination level not loaded on this server.
        if (to == null) return fail(e, "unavailable");
        RealmPortals.Frame arch = landing(to, fromTier);
        BlockPos foot = arch == null ? null : safeExit(to, e, arch);
        if (foot == null) return fail(e, "landing_blocked");

        // Records the arch being left, not where the entity stood; getName writes "x" or "z" as
        // read back above.
        CompoundTag back = new CompoundTag();
        back.putString("dimension", from.dimension().identifier().toString());
        back.putInt("x", gate.origin().getX());
        back.putInt("y", gate.origin().getY());
        back.putInt("z", gate.origin().getZ());
        back.putString("axis", gate.axis().getName());
        // A spot beside the arch being left, kept as the fallback return point.
        BlockPos home = safeExit(from, e, gate);
        // Written on arrival, to the entity the transition hands over.
        return make(e, to, foot, p -> {
            p.getPersistentData().put(RETURN + fromTier, back);
            if (home != null) p.setData(CyteVan.RETURN_POINT, GlobalPos.of(from.dimension(), home));
        });
    }

    private static TeleportTransition make(Entity e, ServerLevel level, BlockPos foot, Consumer<Entity> after) {
        // Arrives at the bottom centre with no velocity, keeping its facing.
        return new TeleportTransition(level, Vec3.atBottomCenterOf(foot), Vec3.ZERO,
                e.getYRot(), e.getXRot(), p -> {
            // The caller's bookkeeping runs before cooldown, fall reset, sound and chunk ticket.
            after.accept(p);
            p.setPortalCooldown();
            p.resetFallDistance();
            TeleportTransition.PLAY_PORTAL_SOUND.onTransition(p);
            TeleportTransition.PLACE_PORTAL_TICKET.onTransition(p);
        });
    }

    private static TeleportTransition fail(Entity e, String key) {
        // Key becomes e.g. "message.cytevan.landing_blocked".
        if (e instanceof ServerPlayer p) p.sendOverlayMessage(Component.translatable("message.cytevan." + key));
        e.setPortalCooldown(40);   // stop it trying again every tick
        return null;
    }

}
