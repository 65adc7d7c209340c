// Stand-in for Minecraft's axis-aligned bounding box.
package net.minecraft.world.phys;

/**
 * There is no min/max sorting here, unlike Minecraft's AABB constructor.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB move(Vec3 by) {
        return new AABB(minX + by.x(), minY + by.y(), minZ + by.z(), maxX + by.x(), maxY + by.y(), maxZ + by.z());
    }
}
