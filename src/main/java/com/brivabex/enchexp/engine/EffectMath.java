package com.brivabex.enchexp.engine;

import com.brivabex.enchexp.Config;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Shared helpers for per-level effect scaling.
 *
 * <p>Almost every formula in the mod reduces to the same shape:
 * {@code value = table[level - 1] * globalScale}.
 */
public final class EffectMath {
    private EffectMath() {}

    /**
     * Look-up a per-level value, clamped to the table bounds, and apply
     * the global strength scale.
     */
    public static float perLevel(float[] table, int level) {
        // A null or empty table yields 0 rather than throwing, so the effect simply does nothing.
        if (table == null || table.length == 0) return 0f;
        // Levels below 1 read the first entry and levels past the end read the last, so a 3-entry
        // table gives level 0 -> table[0] and level 7 -> table[2].
        int idx = Math.max(0, Math.min(level - 1, table.length - 1));
        return table[idx] * scale();
    }

    /**
     * @return the live global effect scale, defaulting to {@code 1.0}
     *         before the config has been loaded.
     */
    public static float scale() {
        try {
            // Read on every call, so a changed scale takes effect without restarting.
            return Config.GLOBAL_SCALE.get().floatValue();
        } catch (IllegalStateException notLoadedYet) {
            // Reading a config value before the config is loaded throws IllegalStateException;
            // full strength is used until then.
            return 1f;
        }
    }

    /**
     * Clamps {@code v} to {@code [lo, hi]}.
     */
    public static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /**
     * If the victim is a player and full effect on players is disabled,
     * the effect is halved. Otherwise full strength.
     */
    public static float pvpMultiplier(@Nullable LivingEntity victim) {
        if (victim instanceof Player) {
            try {
                if (!Config.FULL_EFFECT_ON_PLAYERS.get()) {
                    // With the scale at 1.0 and a table entry of 4, a player victim ends up with
                    // 2.
                    return 0.5f; // "reduced" mode — fixed 50 % scaling
                }
            } catch (IllegalStateException notLoadedYet) {
                // Before config load, players take the full effect.
                return 1f;
            }
        }
        return 1f;
    }

    /**
     * If the victim is a player and "target-weak" curse scaling is
     * enabled, scale the curse by 50 %. Otherwise full strength.
     */
    public static float curseMultiplier(@Nullable LivingEntity victim) {
        // Non-player and null victims always get 1.0.
        if (victim instanceof Player
                && Config.get(
                        Config.TARGET_PLAYERS_WITH_REDUCED_STRENGTH,
                        false)) {
            return 0.5f;
        }
        return 1f;
    }

    /**
     * Health-share damage that respects a minimum floor.
     *
     * @param victim            target living entity (nullable)
     * @param fractionOfMaxHealth 0.0..1.0
     * @param floorDamage       minimum damage to ever apply
     */
    public static float healthShareDamage(@Nullable LivingEntity victim,
                                          float fractionOfMaxHealth,
                                          float floorDamage) {
        // With no victim there is no max health to share, so the floor alone applies.
        if (victim == null) return floorDamage;
        // With 20 max health and a fraction of 0.25 this is 5; a floor of 6 would win instead.
        float scaled = victim.m_21233_() * fractionOfMaxHealth;
        return Math.max(scaled, floorDamage);
    }

    /**
     * Convenience: returns true if the level is at least {@code min}.
     */
    public static boolean atLeast(int level, int min) {
        return level >= min;
    }
}
