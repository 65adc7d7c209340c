/*
 * Handles a right-click on this block: whether the hand is empty or holds an item, the server side
 * passes the player and this block to GatewayTravel.travel, and both sides report success.
 */
package dev.cytevan;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A retired gateway core. In play GatewayPortalMixin takes over both uses; it still counts as frame. */
public class GatewayBlock extends Block {

    public GatewayBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // The client, and any player that is not a ServerPlayer, skip the travel call but still
        // get SUCCESS below.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            GatewayTravel.travel(serverPlayer, this);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Because this returns the empty-hand result, a held item is never used on this block, and
        // the block acts the same whatever is held.
        return useWithoutItem(state, level, pos, player, hit);
    }
}
