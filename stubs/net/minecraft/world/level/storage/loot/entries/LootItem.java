// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a loot entry giving one of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, List<LootItemFunction> functions) {
        super(weight, functions);
        this.item = item;
    }

    @Override
    protected ItemStack createBaseStack(LootParams params) {
        return new ItemStack(item);
    }

    /** lootTableItem */
    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new Builder(item.m_5456_());
    }

    private static final class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        Builder(Item item) {
            this.item = item;
        }

        @Override protected Builder getThis() { return this; }

        @Override
        public LootPoolEntryContainer build() {
            // Only the weight and functions reach the entry. Minecraft's builder also passes
            // quality and entry conditions.
            return new LootItem(item, weight, functions);
        }
    }
}
