// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an armour piece for one slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(int maxDamage, EquipmentSlot slot) {
        super(maxDamage);
        this.slot = slot;
    }

    public EquipmentSlot getEquipmentSlot() { return slot; }
}
