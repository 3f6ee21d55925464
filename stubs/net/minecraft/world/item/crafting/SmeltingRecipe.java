// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    /**
     * Unlike Minecraft's, this recipe takes one item rather than an ingredient, and has no
     * experience or cooking time.
     */
    public SmeltingRecipe(ResourceLocation id, Item input, ItemStack result) {
        super(RecipeType.f_44108_, id, input, result);
    }
}
