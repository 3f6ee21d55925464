/*
 * Provides the repair helpers behind the Unbreakable enchantment. The handler's fire returns PASS
 * and does nothing. The work is done by repair, which resets the damage of one stack carrying the
 * enchantment, and repairAll, which applies repair to each slot in SLOTS.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EnchantContext;
import com.brivabex.enchexp.engine.EnchantHandler;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Unbreakable — repair enchanted gear to full durability. */
public final class UnbreakableHandler implements EnchantHandler {

    public static final UnbreakableHandler INSTANCE = new UnbreakableHandler();

    private UnbreakableHandler() {
    }

    @Override
    public Result fire(EnchantContext ctx, int level) {
        return Result.PASS;
    }

    /** Fully repair a single stack if it carries the given enchantment. */
    public static boolean repair(ItemStack stack,
            Enchantment enchantment) {
        // repair returns false without changes for a null or empty stack, when m_41763_ is false,
        // when the enchantment level is 0 or below, or when m_41773_ is already 0. Only then does
        // it set 0 and return true.
        if (stack == null || stack.m_41619_()) return false;
        if (!stack.m_41763_()) return false;
        if (EnchantmentHelper.m_44843_(enchantment, stack) <= 0) {
            return false;
        }
        if (stack.m_41773_() == 0) return false;
        stack.m_41721_(0);
        return true;
    }

    /**
     * The six slots listed are visited in this order by repairAll.
     */
    public static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET,
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND
    };

    public static void repairAll(LivingEntity entity,
            Enchantment enchantment) {
        for (EquipmentSlot slot : SLOTS) {
            // The boolean from repair is ignored, so slots that are empty or unenchanted are
            // simply passed over.
            repair(entity.m_6844_(slot), enchantment);
        }
    }
}
