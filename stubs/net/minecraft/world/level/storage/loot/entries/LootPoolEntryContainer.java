// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an entry of a loot pool.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public abstract class LootPoolEntryContainer {
    /** The entry's weight in its pool's draw (0 or more). */
    public abstract int getWeight();

    /** Gives the entry's stacks to {@code output}. */
    public abstract void createItemStack(Consumer<ItemStack> output, LootParams params);

    public abstract static class Builder<T extends Builder<T>> {
        protected abstract T getThis();

        public abstract LootPoolEntryContainer build();
    }
}
