/*
 * A portal block for each tier that keeps the vanilla nether portal behaviour but sends travellers
 * through PortalTravel.transition with its own tier. Every neighbour change re-runs
 * RealmPortals.around for that tier, and the block becomes air when no valid arch contains it.
 * Entities allowed to use portals are marked as inside it, and the server then asks it for a
 * destination, which monsters never get. Random ticks do nothing, and client animation adds dust
 * in the tier's colour on top of the inherited effects.
 */
package dev.cytevan;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;

/** A lit arch. Built on the vanilla nether portal, but sends travellers to its tier's realm. */
public final class RealmPortalBlock extends NetherPortalBlock {
    /**
     * The tier is stored as "realm" and limited to 0..2, which matches the indexes of COLORS,
     * FRAMES and PORTALS.
     */
    public static final MapCodec<RealmPortalBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(0, 2).fieldOf("realm").forGetter(b -> b.tier),
            propertiesCodec()).apply(i, RealmPortalBlock::new));

    @Override
    public MapCodec<NetherPortalBlock> codec() {
        // Decoding is passed through unchanged; encoding casts each block back to
        // RealmPortalBlock.
        return CODEC.xmap(b -> b, b -> (RealmPortalBlock) b);
    }

    public final int tier;

    public RealmPortalBlock(int tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // No zombified piglin spawns from these portals.
    }

    /** Gone if the frame was broken, so any neighbour change re-checks the whole arch. */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
            BlockPos pos, Direction dir, BlockPos neighbour, BlockState neighbourState, RandomSource random) {
        // around tries all six interior offsets on both axes, so any intact arch of this tier
        // keeps the block. Breaking one border block makes valid fail for every offset, and this
        // block turns to air.
        return RealmPortals.around(level, pos, tier) != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
            InsideBlockEffectApplier effects, boolean stillInside) {
        if (entity.canUsePortal(false)) entity.setAsInsidePortal(this, pos);
    }

    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos portal) {
        // Monsters never travel through these portals.
        if (entity instanceof Monster) return null;
        // A null result means no travel; transition already reports the failure and sets a
        // cooldown.
        return PortalTravel.transition(entity, portal, tier);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.animateTick(state, level, pos, random);
        // Two dust particles per animation tick, each at a random point inside the block, drifting
        // upward at 0.04.
        for (int i = 0; i < 2; ++i)
            level.addParticle(new DustParticleOptions(RealmPortals.COLORS[tier], 0.8F),
                    pos.getX() + random.nextDouble(), pos.getY() + random.nextDouble(),
                    pos.getZ() + random.nextDouble(), 0, 0.04, 0);
    }
}
