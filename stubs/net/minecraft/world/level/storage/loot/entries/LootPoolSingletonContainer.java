// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a loot entry giving one stack, with a weight and functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemFunction> functions) {
        this.weight = weight;
        this.functions = List.copyOf(functions);
    }

    @Override
    public int getWeight() { return Math.max(weight, 0); }

    /** The stack before the functions. */
    protected abstract ItemStack createBaseStack(LootParams params);

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootParams params) {
        // No entry conditions are checked here, unlike Minecraft's entries.
        ItemStack stack = createBaseStack(params);
        for (LootItemFunction f : functions) {
            stack = f.apply(stack, params);
        }
        output.accept(stack);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        protected int weight = 1;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        /** setWeight */
        public T m_79707_(int weight) {
            this.weight = weight;
            return getThis();
        }

        /** apply */
        @Override
        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }
    }
}
