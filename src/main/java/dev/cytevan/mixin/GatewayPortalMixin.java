/*
 * Both gateway use handlers are replaced at their start, so neither original method body ever
 * runs.
 */
package dev.cytevan.mixin;

import dev.cytevan.GatewayBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Bare-hand use of the gateway is consumed without effect; use with an item
// passes on to the held item, so igniters can still act on the block.
@Mixin(GatewayBlock.class)
public abstract class GatewayPortalMixin {

    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void cytevan$noInstant(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> cir) {
        // Setting a return value cancels the original body on every call.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    /**
     * The same HEAD cancellation as above, applied to item use.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void cytevan$allowIgniter(ItemStack stack, BlockState state, Level level,
                                           BlockPos pos, Player player, InteractionHand hand,
                                           BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // PASS tells the game the block did not handle the click, so the block's own item handling
        // is skipped.
        cir.setReturnValue(InteractionResult.PASS);
    }
}
