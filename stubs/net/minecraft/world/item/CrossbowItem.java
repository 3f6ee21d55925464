// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an item kind that enchantment categories tell apart.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(int maxDamage) { super(maxDamage); }
}
