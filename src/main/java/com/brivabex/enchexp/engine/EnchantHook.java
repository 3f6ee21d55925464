package com.brivabex.enchexp.engine;

/**
 * Trigger points that enchantment handlers can be bound to. Handlers
 * receive an {@link EnchantContext} bundling the relevant entities /
 * blocks / amounts.
 */
public enum EnchantHook {
    /**
     * Each constant is a separate key in the dispatcher's table; a handler runs only for the hooks
     * it was bound to.
     */
    ATTACK_MELEE,
    ATTACK_HIT,
    KILL_ENTITY,
    HURT_SELF,
    DAMAGE_CALC,
    BLOCK_BREAK,
    BLOCK_DROP,
    ITEM_TICK,
    ARROW_FIRE,
    ARROW_HIT,
    JUMP_FALL,
    DURABILITY,
    XP_GAIN,
}
