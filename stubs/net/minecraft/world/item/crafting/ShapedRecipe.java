// Stand-in for Minecraft's ShapedRecipe: each cell of the grid must hold its item (air for an empty cell).
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapedRecipe(int width, int height, List<Item> pattern, Item result, int count)
        implements Recipe<CraftingInput> {
    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.width() != width || input.height() != height) return false;
        for (int i = 0; i < pattern.size(); i++) {
            if (!input.items().get(i).is(pattern.get(i))) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return new ItemStack(result, count);
    }
}
