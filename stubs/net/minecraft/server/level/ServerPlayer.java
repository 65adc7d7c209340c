// Stand-in for Minecraft's ServerPlayer: prints the messages it is sent; its respawn point is the overworld spawn.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public ServerPlayer teleport(TeleportTransition transition) {
        return (ServerPlayer) super.teleport(transition);
    }

    public boolean isSleeping() {
        // This is always false here, while the game reports whether the player lies in a bed.
        return false;
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        // Overlay or not, each message is printed the same way.
        System.out.println("[" + getGameProfile().name() + "] " + message.getString());
    }

    public void sendOverlayMessage(Component message) {
        sendSystemMessage(message, true);
    }

    public TeleportTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory,
            TeleportTransition.PostTeleportTransition after) {
        return TeleportTransition.createDefault(this, after);
    }
}
