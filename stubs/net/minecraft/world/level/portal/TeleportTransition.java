// Stand-in for Minecraft's TeleportTransition.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
        PostTeleportTransition postTeleportTransition) {
    // Sound and chunk tickets do nothing in the stand-in.
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = entity -> {
    };
    public static final PostTeleportTransition PLACE_PORTAL_TICKET = entity -> {
    };

    public static TeleportTransition createDefault(ServerPlayer player, PostTeleportTransition after) {
        // This always uses the overworld's shared spawn; Minecraft uses the player's respawn
        // point, such as a bed.
        ServerLevel overworld = player.level().getServer().overworld();
        return new TeleportTransition(overworld, Vec3.atBottomCenterOf(overworld.getSharedSpawnPos()), Vec3.ZERO,
                0, 0, after);
    }

    public interface PostTeleportTransition {
        void onTransition(Entity entity);

        default PostTeleportTransition then(PostTeleportTransition next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
