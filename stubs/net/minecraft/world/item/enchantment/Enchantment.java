// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an enchantment with Minecraft's default rules.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    public final EnchantmentCategory category;

    /**
     * The rarity and slots are dropped here, while Minecraft keeps them for getRarity and for the
     * slot items it checks.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.category = category;
    }

    public int getMinLevel() { return 1; }

    public int m_6586_() { return 1; }

    public int m_6183_(int level) { return 1 + level * 10; }

    public int m_6175_(int level) { return m_6183_(level) + 5; }

    public boolean m_6591_() { return false; }

    public boolean m_6589_() { return false; }

    protected boolean m_5975_(Enchantment other) { return this != other; }

    /** Both enchantments must accept each other. */
    public final boolean m_44695_(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }

    public boolean m_6081_(ItemStack stack) { return category.canEnchant(stack.m_41720_()); }

    public String m_44704_() {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
        return "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }
}
