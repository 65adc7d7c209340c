// Stand-in for Minecraft's vanilla blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * Each block here is a plain Block, without the behaviour of Minecraft's own fire, campfire,
     * chest, cactus or liquid block classes.
     */
    public static final Block AIR = new Block(Properties.of().noCollision());
    public static final Block STONE = new Block(Properties.of());
    public static final Block STONE_BRICKS = new Block(Properties.of());
    public static final Block OBSIDIAN = new Block(Properties.of());
    public static final Block GLASS = new Block(Properties.of());
    public static final Block SEA_LANTERN = new Block(Properties.of());
    public static final Block MAGMA_BLOCK = new Block(Properties.of());
    public static final Block CHEST = new Block(Properties.of().noOcclusion());
    public static final Block CAMPFIRE = new Block(Properties.of().noOcclusion());
    public static final Block SOUL_CAMPFIRE = new Block(Properties.of().noOcclusion());
    public static final Block CACTUS = new Block(Properties.of().noOcclusion());
    public static final Block FIRE = new Block(Properties.of().noCollision());
    public static final Block SOUL_FIRE = new Block(Properties.of().noCollision());
    public static final Block WITHER_ROSE = new Block(Properties.of().noCollision());
    public static final Block SWEET_BERRY_BUSH = new Block(Properties.of().noCollision());
    public static final Block POWDER_SNOW = new Block(Properties.of().noCollision());
    public static final Block WATER = new Block(Properties.of().noCollision().liquid());
    public static final Block LAVA = new Block(Properties.of().noCollision().liquid());
}
