// Stand-in for Minecraft's vanilla items that the mod and its recipes name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item STICK = register("stick", new Item());
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem());
    /**
     * Cobbled deepslate, blackstone, end stone and obsidian are plain Items here, not BlockItems,
     * so Block.asItem on those blocks gives air rather than these items.
     */
    public static final Item COBBLED_DEEPSLATE = register("cobbled_deepslate", new Item());
    public static final Item IRON_INGOT = register("iron_ingot", new Item());
    public static final Item EMERALD = register("emerald", new Item());
    public static final Item BLACKSTONE = register("blackstone", new Item());
    public static final Item QUARTZ = register("quartz", new Item());
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item());
    public static final Item END_STONE = register("end_stone", new Item());
    public static final Item OBSIDIAN = register("obsidian", new Item());
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item());

    private static Item register(String name, Item item) {
        Registry.of(Registries.ITEM).register(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), item);
        return item;
    }
}
