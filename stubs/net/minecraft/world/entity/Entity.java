// Stand-in for Minecraft's Entity: position, level, riding, portal handling, persistent data and attachments.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    public PortalProcessor portalProcess;
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private int portalCooldown;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public AABB getBoundingBox() {
        double half = type.width() / 2;
        return new AABB(position.x() - half, position.y(), position.z() - half,
                position.x() + half, position.y() + type.height(), position.z() + half);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    // The stand-in does not move entities on their own: no motion to keep and no fall distance to reset.
    public void setDeltaMovement(Vec3 motion) {
    }

    public void resetFallDistance() {
    }

    /**
     * Mounting always succeeds here with no checks and without leaving an earlier vehicle, while
     * the game checks whether riding is allowed and dismounts first.
     */
    public boolean startRiding(Entity mount) {
        vehicle = mount;
        mount.passengers.add(this);
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean canUsePortal(boolean allowPassengers) {
        // There is no alive check here, unlike the game, where a dead entity cannot use a portal.
        return allowPassengers || !isPassenger();
    }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (isOnPortalCooldown()) {
            setPortalCooldown();
        } else if (portalProcess != null && portalProcess.isSamePortal(portal)) {
            if (!portalProcess.isInsidePortalThisTick()) {
                portalProcess.updateEntryPosition(pos);
                portalProcess.setAsInsidePortalThisTick(true);
            }
        } else {
            portalProcess = new PortalProcessor(portal, pos);
        }
    }

    public boolean isOnPortalCooldown() {
        return portalCooldown > 0;
    }

    public void setPortalCooldown() {
        portalCooldown = getDimensionChangingDelay();
    }

    public void setPortalCooldown(int ticks) {
        portalCooldown = ticks;
    }

    protected int getDimensionChangingDelay() {
        return 300;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return attachments.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> type.get().defaultValue());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T removeData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.remove(type.get());
    }

    public Entity teleport(TeleportTransition transition) {
        // The same object moves between the two levels' lists and is returned, and its passengers
        // stay behind; the game re-creates a non-player entity in the new level and brings its
        // passengers along.
        if (level instanceof ServerLevel from && transition.newLevel() != from) {
            from.getAllEntities().remove(this);
            transition.newLevel().getAllEntities().add(this);
        }
        level = transition.newLevel();
        position = transition.position();
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    // The part of the game's entity tick that portals rest on.
    public void tick() {
        if (portalCooldown > 0) portalCooldown--;
        BlockPos.betweenClosedStream(getBoundingBox()).forEach(pos ->
                level.getBlockState(pos).entityInside(level, pos, this, InsideBlockEffectApplier.NOOP, true));
        if (portalProcess != null && level instanceof ServerLevel from) {
            if (portalProcess.processPortalTeleportation(from, this, canUsePortal(false))) {
                setPortalCooldown();
                TeleportTransition transition = portalProcess.getPortalDestination(from, this);
                if (transition != null) teleport(transition);
            } else if (portalProcess.hasExpired()) {
                portalProcess = null;
            }
        }
    }
}
