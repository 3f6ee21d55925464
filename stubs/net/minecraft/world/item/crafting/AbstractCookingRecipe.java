// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a one-input cooking recipe (the input is one item).
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final Item input;
    private final ItemStack result;

    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Item input, ItemStack result) {
        this.type = type;
        this.input = input;
        this.result = result;
    }

    /** The container's first slot holds the input item. */
    @Override
    public boolean matches(Container container, Level level) {
        return container.m_6643_() > 0 && container.m_8020_(0).m_150930_(input);
    }

    /** A copy of the result. */
    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override public RecipeType<?> getType() { return type; }
}
