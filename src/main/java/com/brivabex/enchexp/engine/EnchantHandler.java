package com.brivabex.enchexp.engine;

/**
 * Strategy-pattern contract for a dispatch hook.
 *
 * <p>Handlers are registered via {@link EnchantDispatcher#bind(net.minecraft.world.item.enchantment.Enchantment, EnchantHook, EnchantHandler)}.
 * A runtime exception thrown by a handler is logged by the dispatcher and
 * the remaining handlers still run.
 */
@FunctionalInterface
public interface EnchantHandler {

    /**
     * Runs the effect.
     *
     * @param ctx hook context
     * @param level enchantment level (already pre-resolved by the dispatcher)
     * @return {@link Result#PASS} to let later handlers run, or
     *         {@link Result#CONSUME} to stop further processing of this
     *         event.
     */
    Result fire(EnchantContext ctx, int level);

    /**
     * Any result other than CONSUME lets the dispatcher go on to the next binding.
     */
    enum Result { PASS, CONSUME }
}
