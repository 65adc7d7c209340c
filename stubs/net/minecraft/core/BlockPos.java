// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * A list shorter than three ints fails with IndexOutOfBoundsException and extra ints are
     * dropped, while the game's codec rejects any length other than three with a codec error.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf()
            .xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));

    public static BlockPos containing(Vec3 vec) {
        return containing(vec.x(), vec.y(), vec.z());
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static Stream<BlockPos> betweenClosedStream(AABB box) {
        BlockPos min = containing(box.minX(), box.minY(), box.minZ());
        BlockPos max = containing(box.maxX() - 1.0E-7, box.maxY() - 1.0E-7, box.maxZ() - 1.0E-7);
        return IntStream.rangeClosed(min.x, max.x).boxed().flatMap(x -> IntStream.rangeClosed(min.y, max.y).boxed()
                .flatMap(y -> IntStream.rangeClosed(min.z, max.z).mapToObj(z -> new BlockPos(x, y, z))));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.x, direction.y, direction.z);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return offset(0, distance, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }
}
