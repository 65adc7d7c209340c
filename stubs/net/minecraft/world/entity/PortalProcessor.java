// Stand-in for Minecraft's PortalProcessor: the warm-up of an entity standing in a portal.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.TeleportTransition;

public class PortalProcessor {
    private final Portal portal;
    private BlockPos entryPosition;
    private int portalTime;
    private boolean insidePortalThisTick = true;

    public PortalProcessor(Portal portal, BlockPos entryPosition) {
        this.portal = portal;
        this.entryPosition = entryPosition;
    }

    public boolean processPortalTeleportation(ServerLevel level, Entity entity, boolean allowed) {
        if (!insidePortalThisTick) {
            portalTime = Math.max(portalTime - 4, 0);
            return false;
        }
        insidePortalThisTick = false;
        return allowed && portalTime++ >= portal.getPortalTransitionTime(level, entity);
    }

    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity) {
        return portal.getPortalDestination(level, entity, entryPosition);
    }

    public boolean hasExpired() {
        return portalTime <= 0;
    }

    public void updateEntryPosition(BlockPos pos) {
        entryPosition = pos;
    }

    public boolean isSamePortal(Portal other) {
        return portal == other;
    }

    public boolean isInsidePortalThisTick() {
        return insidePortalThisTick;
    }

    public void setAsInsidePortalThisTick(boolean inside) {
        insidePortalThisTick = inside;
    }
}
