// Stand-in for Minecraft's InteractionResult (the outcomes the mod names).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS, TRY_WITH_EMPTY_HAND
}
