// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a book that stores enchantments.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem() { super(0); }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        addEnchantment(book, instance);
        return book;
    }

    /** Stores the enchantment, keeping the higher level when it is there already. */
    public static void addEnchantment(ItemStack book, EnchantmentInstance instance) {
        book.storedEnchantments().merge(instance.enchantment, instance.level, Math::max);
    }
}
