// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the vanilla enchantments in use, under minecraft:.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;

public final class Enchantments {
    private Enchantments() {}

    private static final EquipmentSlot[] HAND = {EquipmentSlot.MAINHAND};

    public static final Enchantment f_44958_ = reg("channeling", EnchantmentCategory.TRIDENT, 1, false, false);
    public static final Enchantment f_44959_ = reg("multishot", EnchantmentCategory.CROSSBOW, 1, false, false);
    public static final Enchantment f_44961_ = reg("piercing", EnchantmentCategory.CROSSBOW, 4, false, false);
    public static final Enchantment f_44967_ = reg("feather_falling", EnchantmentCategory.ARMOR_FEET, 4, false, false);
    public static final Enchantment f_44970_ = reg("respiration", EnchantmentCategory.ARMOR_HEAD, 3, false, false);
    public static final Enchantment f_44972_ = reg("thorns", EnchantmentCategory.ARMOR_CHEST, 3, false, false);
    public static final Enchantment f_44974_ = reg("frost_walker", EnchantmentCategory.ARMOR_FEET, 2, true, false);
    public static final Enchantment f_44975_ = reg("binding_curse", EnchantmentCategory.WEARABLE, 1, true, true);
    public static final Enchantment f_44977_ = reg("sharpness", EnchantmentCategory.WEAPON, 5, false, false);
    public static final Enchantment f_44983_ = reg("sweeping", EnchantmentCategory.WEAPON, 3, false, false);
    public static final Enchantment f_44985_ = reg("silk_touch", EnchantmentCategory.DIGGER, 1, false, false);
    public static final Enchantment f_44986_ = reg("unbreaking", EnchantmentCategory.BREAKABLE, 3, false, false);
    public static final Enchantment f_44987_ = reg("fortune", EnchantmentCategory.DIGGER, 3, false, false);
    public static final Enchantment f_44988_ = reg("power", EnchantmentCategory.BOW, 5, false, false);
    public static final Enchantment f_44990_ = reg("flame", EnchantmentCategory.BOW, 1, false, false);

    /**
     * Every enchantment here is rare and main-hand, with the default cost range and compatibility.
     * Minecraft gives each its own rarity, slots, costs and exclusions.
     */
    private static Enchantment reg(String id, EnchantmentCategory category, int maxLevel, boolean treasure, boolean curse) {
        return Registry.register(BuiltInRegistries.f_256876_, id,
                new Enchantment(Enchantment.Rarity.RARE, category, HAND) {
                    @Override public int m_6586_() { return maxLevel; }
                    @Override public boolean m_6591_() { return treasure; }
                    @Override public boolean m_6589_() { return curse; }
                });
    }
}
