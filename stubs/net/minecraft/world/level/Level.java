// Stand-in for Minecraft's Level: keeps its blocks (absent = air) and updates neighbour shapes.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader, ScheduledTickAccess {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType type;

    protected Level(ResourceKey<Level> dimension, DimensionType type) {
        this.dimension = dimension;
        this.type = type;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * This is always null, unlike Minecraft, which returns the block entity stored at the
     * position.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                BlockState old = getBlockState(neighbour);
                BlockState shaped = old.updateShape(this, this, neighbour, direction.getOpposite(), pos, state, random);
                if (shaped != old) setBlock(neighbour, shaped, flags);
            }
        }
        // This is always true, even outside the build height, where Minecraft refuses the change
        // and returns false.
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public int getMinY() {
        return type.minY();
    }

    public int getMaxY() {
        return type.minY() + type.height() - 1;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public boolean noCollision(Entity entity, AABB box) {
        // Any block with collision counts as blocking; Minecraft also tests each shape against the
        // box, other entities and the world border.
        return BlockPos.betweenClosedStream(box).allMatch(pos -> getBlockState(pos).getCollisionShape(this, pos).isEmpty());
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
