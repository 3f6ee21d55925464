// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an enchantment at a level.
package net.minecraft.world.item.enchantment;

/**
 * This carries no weight. Minecraft's weighs each offer by its enchantment's rarity.
 */
public class EnchantmentInstance {
    public final Enchantment enchantment;
    public final int level;

    public EnchantmentInstance(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }
}
