// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an item kind; max damage 0 means not damageable.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxDamage;

    public Item(int maxDamage) { this.maxDamage = maxDamage; }

    public int getMaxDamage() { return maxDamage; }

    @Override public Item m_5456_() { return this; }

    @Override public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7981_(this));
    }
}
