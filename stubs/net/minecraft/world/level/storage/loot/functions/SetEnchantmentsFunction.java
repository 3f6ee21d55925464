// Stand-in for Minecraft 1.20.1 (see stubs/README.md): sets enchantments on a rolled stack.
package net.minecraft.world.level.storage.loot.functions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * A book becomes an enchanted book storing the enchantments; an enchanted book gets them as stored
 * enchantments; any other stack is enchanted.
 */
public class SetEnchantmentsFunction implements LootItemFunction {
    private final Map<Enchantment, NumberProvider> enchantments;

    SetEnchantmentsFunction(Map<Enchantment, NumberProvider> enchantments) {
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    @Override
    public ItemStack apply(ItemStack stack, LootParams params) {
        if (stack.m_150930_(Items.BOOK)) {
            stack = new ItemStack(Items.f_42690_, stack.getCount());
        }
        boolean book = stack.m_150930_(Items.f_42690_);
        for (Map.Entry<Enchantment, NumberProvider> e : enchantments.entrySet()) {
            int level = e.getValue().getInt(params);
            if (book) {
                EnchantedBookItem.addEnchantment(stack, new EnchantmentInstance(e.getKey(), level));
            } else {
                stack.m_41663_(e.getKey(), level);
            }
        }
        return stack;
    }

    public static class Builder implements LootItemFunction.Builder {
        private final Map<Enchantment, NumberProvider> enchantments = new LinkedHashMap<>();

        /** Only {@code add = false} is used: the levels replace what is there. */
        public Builder(boolean add) {}

        /** withEnchantment */
        public Builder m_165374_(Enchantment enchantment, NumberProvider level) {
            enchantments.put(enchantment, level);
            return this;
        }

        @Override
        public LootItemFunction build() {
            return new SetEnchantmentsFunction(enchantments);
        }
    }
}
