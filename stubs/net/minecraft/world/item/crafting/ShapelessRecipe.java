// Stand-in for Minecraft's ShapelessRecipe: the grid holds exactly its ingredients, anywhere.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(List<Item> ingredients, Item result, int count) implements Recipe<CraftingInput> {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Item> left = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            // Ingredients are single exact items here, while Minecraft's Ingredient may accept
            // several items or a tag.
            if (!stack.isEmpty() && !left.remove(stack.getItem())) return false;
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return new ItemStack(result, count);
    }
}
