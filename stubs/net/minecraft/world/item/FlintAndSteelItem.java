// Stand-in for Minecraft's FlintAndSteelItem: ordinary fire on the face clicked, when there is room.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class FlintAndSteelItem extends Item {
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        // Unlike Minecraft, this never lights campfires or candles and never places soul fire.
        level.setBlock(pos, Blocks.FIRE.defaultBlockState(), 11);
        if (context.getPlayer() instanceof ServerPlayer player) {
            context.getItemInHand().hurtAndBreak(1, player.level(), player, item -> {
            });
        }
        return InteractionResult.SUCCESS;
    }
}
