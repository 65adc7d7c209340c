// Stand-in for Minecraft's RecipeManager: crafting_shaped and crafting_shapeless recipes from data files.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new HashMap<>();

    public void add(Identifier id, JsonObject json) {
        JsonObject result = json.getAsJsonObject("result");
        Item output = item(result.get("id").getAsString());
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        Recipe<?> recipe = switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped" -> {
                JsonArray rows = json.getAsJsonArray("pattern");
                List<Item> cells = new ArrayList<>();
                for (JsonElement row : rows) {
                    for (char symbol : row.getAsString().toCharArray()) {
                        cells.add(symbol == ' ' ? Items.AIR
                                : item(json.getAsJsonObject("key").get(String.valueOf(symbol)).getAsString()));
                    }
                }
                yield new ShapedRecipe(rows.get(0).getAsString().length(), rows.size(), cells, output, count);
            }
            case "minecraft:crafting_shapeless" -> new ShapelessRecipe(json.getAsJsonArray("ingredients").asList()
                    .stream().map(ingredient -> item(ingredient.getAsString())).toList(), output, count);
            // Any other recipe type, smelting included, is silently skipped here; Minecraft loads
            // those types too.
            default -> null;
        };
        ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
        if (recipe != null) recipes.put(key, new RecipeHolder<>(key, recipe));
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    private static Item item(String id) {
        return Objects.requireNonNull(Registry.of(Registries.ITEM).getValue(Identifier.parse(id)), "Unknown item " + id);
    }
}
