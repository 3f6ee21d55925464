// Stand-in for Minecraft 1.20.1 (see stubs/README.md): which items an enchantment's category takes.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public enum EnchantmentCategory {
    ARMOR(i -> i instanceof ArmorItem),
    ARMOR_FEET(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.FEET),
    ARMOR_LEGS(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.LEGS),
    ARMOR_CHEST(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.CHEST),
    ARMOR_HEAD(i -> i instanceof ArmorItem a && a.getEquipmentSlot() == EquipmentSlot.HEAD),
    WEAPON(i -> i instanceof SwordItem),
    DIGGER(i -> i instanceof DiggerItem),
    BREAKABLE(i -> i.getMaxDamage() > 0),
    BOW(i -> i instanceof BowItem),
    CROSSBOW(i -> i instanceof CrossbowItem),
    TRIDENT(i -> i instanceof TridentItem),
    /**
     * Only armour counts as wearable here, while Minecraft also takes any other Equipable item,
     * such as elytra or a carved pumpkin.
     */
    WEARABLE(i -> i instanceof ArmorItem);

    private final Predicate<Item> test;

    EnchantmentCategory(Predicate<Item> test) { this.test = test; }

    public boolean canEnchant(Item item) { return test.test(item); }
}
