// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the server's recipes (a few smelting ones).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** Holds the smelting recipes of iron ore, deepslate iron ore and raw iron, cobblestone and sand. */
    public RecipeManager() {
        // Only these five smelting recipes exist in this stub. Minecraft loads every recipe from
        // data packs.
        smelting("iron_ingot_from_smelting_iron_ore", Items.IRON_ORE, Items.IRON_INGOT);
        smelting("iron_ingot_from_smelting_deepslate_iron_ore", Items.DEEPSLATE_IRON_ORE, Items.IRON_INGOT);
        smelting("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT);
        smelting("stone", Items.COBBLESTONE, Items.STONE);
        smelting("glass", Items.SAND, Items.GLASS);
    }

    private void smelting(String id, Item input, Item result) {
        recipes.add(new SmeltingRecipe(new ResourceLocation("minecraft", id), input, new ItemStack(result)));
    }

    /** getRecipeFor: the first recipe of that type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> r : recipes) {
            if (r.getType() == type && ((T) r).matches(container, level)) {
                return Optional.of((T) r);
            }
        }
        return Optional.empty();
    }
}
