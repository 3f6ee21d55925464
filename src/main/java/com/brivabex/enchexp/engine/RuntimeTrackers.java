/*
 * Keeps per-entity runtime state in static maps keyed by entity UUID. of records the entity and
 * lazily creates its EntityState; tryUse and remaining compare cooldown timestamps stored in that
 * state with the entity world's m_46467_ reading; mark and isMarked store and test an expiry value
 * in a separate map. clear drops a player's state and entity entries.
 */
package com.brivabex.enchexp.engine;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Weakly-keyed runtime state tracker for temporal / cooldown / pattern
 * effects.
 *
 * <p>Provides cheap per-entity state slots keyed by UUID.
 */
public final class RuntimeTrackers {

    private static final Map<UUID, WeakReference<LivingEntity>> ENTITIES = new WeakHashMap<>();
    private static final Map<UUID, EntityState> STATES = new WeakHashMap<>();
    private static final Map<UUID, Long> MARK_UNTIL = new WeakHashMap<>();

    private RuntimeTrackers() {}

    // --- lifecycle -------------------------------------------------

    public static EntityState of(LivingEntity entity) {
        ENTITIES.put(entity.m_20148_(), new WeakReference<>(entity));
        return STATES.computeIfAbsent(entity.m_20148_(), k -> new EntityState());
    }

    /**
     * Leaves MARK_UNTIL untouched, so a mark on the player outlives this call.
     */
    public static void clear(Player player) {
        STATES.remove(player.m_20148_());
        ENTITIES.remove(player.m_20148_());
    }

    // --- cooldown helpers -----------------------------------------

    public static boolean tryUse(LivingEntity entity, String key, int cooldownTicks) {
        // Going through of means the first tryUse creates the state slot.
        EntityState state = of(entity);
        long now = entity.m_9236_().m_46467_();
        Long last = state.cooldowns.get(key);
        // With cooldown 20 and last use at 100, now 115 gives 15 < 20, so false and the stored
        // time stays 100; at 120 it returns true and stores 120. No stored time means the first
        // use is allowed.
        if (last != null && now - last < cooldownTicks) return false;
        state.cooldowns.put(key, now);
        return true;
    }

    public static int remaining(LivingEntity entity, String key, int cooldownTicks) {
        // Reads STATES directly, so unlike tryUse it never creates state; no state or no key gives
        // 0.
        Long last = STATES.get(entity.m_20148_()) == null ? null
                : STATES.get(entity.m_20148_()).cooldowns.get(key);
        if (last == null) return 0;
        long elapsed = entity.m_9236_().m_46467_() - last;
        // Last use 100, now 115, cooldown 20 gives 5; once elapsed passes the cooldown the result
        // clamps to 0.
        return (int) Math.max(0, cooldownTicks - elapsed);
    }

    // --- mark helper ----------------------------------------------

    /** records a mark on {@code victim} that expires at {@code gameTime + duration}. */
    public static void mark(LivingEntity victim, long gameTime, int durationTicks) {
        ENTITIES.put(victim.m_20148_(), new WeakReference<>(victim));
        // Overwrites any earlier expiry, so a later shorter mark can shorten it.
        MARK_UNTIL.put(victim.m_20148_(), gameTime + durationTicks);
    }

    public static boolean isMarked(LivingEntity victim, long gameTime) {
        Long until = MARK_UNTIL.get(victim.m_20148_());
        if (until == null) return false;
        // Strict comparison: marked at 100 for 20 gives 120, which still counts at 120 but not at
        // 121, when the entry is also removed.
        if (gameTime > until) {
            MARK_UNTIL.remove(victim.m_20148_());
            return false;
        }
        return true;
    }

    // --- state slot ------------------------------------------------

    public static final class EntityState {
        public UUID lastComboTarget;
        public int comboStacks;
        public long lastAttackTick;
        public double lastX, lastY, lastZ;
        public long lastMoveTick;
        public boolean posInitialised;
        private final Map<String, Long> cooldowns = new WeakHashMap<>();

        /**
         * Only these four things are reset; lastAttackTick, the last coordinates and lastMoveTick
         * keep their values.
         */
        public void reset() {
            lastComboTarget = null;
            comboStacks = 0;
            posInitialised = false;
            cooldowns.clear();
        }
    }
}
