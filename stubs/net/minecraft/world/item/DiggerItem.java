// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an item kind that enchantment categories tell apart.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(int maxDamage) { super(maxDamage); }
}
