package com.brivabex.enchexp.engine;

import com.brivabex.enchexp.Config;
import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.registry.ModEnchantments;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Central hook router.
 *
 * <p>{@link #fire(EnchantContext)} looks up every {@link Binding}
 * registered for the context's hook, scans the holder's gear once per
 * binding, invokes the handler when level &gt; 0, and stops at the first
 * handler that returns {@link EnchantHandler.Result#CONSUME}.
 */
public final class EnchantDispatcher {

    /**
     * Bindings are kept in registration order per hook, and that order decides which handler can
     * CONSUME first.
     */
    private static final Map<EnchantHook, List<Binding>> TABLE =
            new EnumMap<>(EnchantHook.class);

    /**
     * Per-thread re-entry guard: any {@link #fire(EnchantContext)} call made
     * while another one is running on the same thread returns {@code false}
     * immediately, so handlers that cause further hooks can't recurse.
     */
    private static final ThreadLocal<Boolean> IN_DISPATCH =
            ThreadLocal.withInitial(() -> Boolean.FALSE);

    private EnchantDispatcher() {}

    /** Registers a handler for a (enchantment, hook) pair. */
    public static void bind(Enchantment enchantment, EnchantHook hook, EnchantHandler handler) {
        // Binding the same pair twice adds a second entry, so the handler then runs twice per
        // event.
        TABLE.computeIfAbsent(hook, k -> new ArrayList<>())
                .add(new Binding(enchantment, handler));
    }

    /** Convenience overload for multi-hook enchantments. */
    public static void bind(Enchantment enchantment, EnchantHandler handler, EnchantHook... hooks) {
        for (EnchantHook h : hooks) bind(enchantment, h, handler);
    }

    /**
     * Fires the dispatch for the given context.
     *
     * @return {@code true} if any handler consumed the event
     *         (short-circuits later handlers).
     */
    public static boolean fire(EnchantContext ctx) {
        List<Binding> bindings = TABLE.get(ctx.hook());
        if (bindings == null || bindings.isEmpty()) return false;

        LivingEntity holder = ctx.holder();
        // Levels are read from the holder's gear, so without a holder nothing can fire.
        if (holder == null) return false;

        // Reentrancy guard: bail if we are already inside a fire() call on
        // this thread.
        if (IN_DISPATCH.get()) return false;
        // Set only after the early returns, so those returns never leave the guard set.
        IN_DISPATCH.set(Boolean.TRUE);
        try {

        for (Binding binding : bindings) {
            // Gear is scanned again for every binding, even when several bindings share an
            // enchantment.
            int level = levelOn(holder, binding.enchantment());
            if (level <= 0) continue;
            // Skip enchantments that are disabled in the config.
            if (!ModEnchantments.isEnabled(binding.enchantment())) continue;
            // Curses are skipped as a group when curses are turned off; the switch reads as on
            // when no value is set.
            if (binding.enchantment().m_6589_()
                    && !Config.get(Config.CURSE_ENABLED, true)) {
                continue;
            }
            EnchantHandler.Result result;
            try {
                result = binding.handler().fire(ctx, level);
            } catch (RuntimeException ex) {
                // A failing handler is logged and skipped.
                EnchantExpansion.LOGGER.error("[EnchantExpansion] handler failed for {}",
                        binding.enchantment(), ex);
                // The handler's event is treated as PASS, so later handlers still run.
                continue;
            }
            if (result == EnchantHandler.Result.CONSUME) return true;
        }
        return false;
        } finally {
            // Cleared in finally so a thrown Error cannot leave the thread locked out of every
            // later dispatch.
            IN_DISPATCH.set(Boolean.FALSE);
        }
    }

    /**
     * Reads the highest level of an enchantment across the holder's six
     * equipment slots (main hand, off hand and armour).
     */
    public static int levelOn(LivingEntity holder, Enchantment enchantment) {
        int best = 0;
        // The highest level across all six slots counts, so two items with the same enchantment
        // don't add up.
        for (EquipmentSlot slot : SCAN_SLOTS) {
            ItemStack stack = holder.m_6844_(slot);
            if (stack.m_41619_()) continue;
            int lvl = EnchantmentHelper.m_44843_(enchantment, stack);
            if (lvl > best) best = lvl;
        }
        return best;
    }

    /**
     * Reads an enchantment's level directly from a stack; 0 for a null or
     * empty stack.
     */
    public static int levelOn(ItemStack stack, Enchantment enchantment) {
        if (stack == null || stack.m_41619_()) return 0;
        return EnchantmentHelper.m_44843_(enchantment, stack);
    }

    /**
     * Helper for handlers: returns {@code true} if the holder exists and
     * is on the server side.
     */
    public static boolean serverSide(@Nullable LivingEntity holder) {
        // A holder on the client side returns false.
        return holder != null && !holder.m_9236_().f_46443_;
    }

    /** Tear down all runtime trackers for a given player. */
    public static void invalidate(ServerPlayer player) {
        RuntimeTrackers.clear(player);
    }

    /**
     * Only these six slots are scanned; other inventory items never trigger handlers.
     */
    private static final EquipmentSlot[] SCAN_SLOTS = {
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private record Binding(Enchantment enchantment, EnchantHandler handler) {}

    /**
     * @return true iff at least one {@link EnchantHandler} is bound to
     *         {@code enchantment}.
     */
    public static boolean isBound(Enchantment enchantment) {
        // Scans every hook list, so cost grows with the total number of bindings.
        for (List<Binding> bindings : TABLE.values()) {
            for (Binding b : bindings) {
                if (b.enchantment() == enchantment) return true;
            }
        }
        return false;
    }

    /**
     * @return the number of bindings registered for {@code enchantment}.
     *         0 means "not bound".
     */
    public static int hookCount(Enchantment enchantment) {
        int count = 0;
        for (List<Binding> bindings : TABLE.values()) {
            for (Binding b : bindings) {
                if (b.enchantment() == enchantment) count++;
            }
        }
        return count;
    }
}
