// Stand-in for Minecraft 1.20.1 (see stubs/README.md): reads enchantments; the enchanting table's offer.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getAllEnchantments().getOrDefault(enchantment, 0);
    }

    /** A book's stored enchantments, or the stack's own. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return new LinkedHashMap<>(stack.m_150930_(Items.f_42690_)
                ? stack.storedEnchantments() : stack.getAllEnchantments());
    }

    /** What the enchanting table may offer at this cost: the highest level whose cost range holds it. */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int cost, ItemStack stack, boolean treasure) {
        List<EnchantmentInstance> out = new ArrayList<>();
        boolean book = stack.m_150930_(Items.BOOK);
        for (Enchantment e : BuiltInRegistries.f_256876_) {
            // There is no discoverable check here. Minecraft also skips enchantments that are not
            // discoverable by the table.
            if ((e.m_6591_() && !treasure) || !(book || e.category.canEnchant(stack.m_41720_()))) continue;
            for (int level = e.m_6586_(); level >= e.getMinLevel(); level--) {
                if (cost >= e.m_6183_(level) && cost <= e.m_6175_(level)) {
                    out.add(new EnchantmentInstance(e, level));
                    break;
                }
            }
        }
        return out;
    }
}
