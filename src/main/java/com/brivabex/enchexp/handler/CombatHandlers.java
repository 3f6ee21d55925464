/*
 * Holds combat and utility enchantment effects as EnchantHandler lambdas that read an
 * EnchantContext; most scale their numbers through EffectMath.perLevel with a per-level table.
 * Damage-shaping handlers rewrite the event amount in place through ctx.amount, directly or via
 * applyBonus, while others hurt or heal entities, spawn arrows, apply effects or install attribute
 * modifiers keyed by fixed name-derived UUIDs. COMBO_STRIKE and BULWARK keep state between calls
 * in RuntimeTrackers.EntityState, and BULWARK needs its ITEM_TICK calls to record movement before
 * its damage calls read it. Every handler returns Result.PASS.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantContext;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.EnchantHandler.Result;
import com.brivabex.enchexp.engine.EnchantHook;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * All combat-related enchantment handlers, exported as instances.
 */
public final class CombatHandlers {

    /**
     * Never instantiated; the class only carries static handler constants and helpers.
     */
    private CombatHandlers() { }

    /**
     * Stable UUID for the swiftness modifier so re-applying across ticks
     * {@code addTransientModifier}/{@code removeModifier} cycles cleanly.
     */
    private static final UUID SWIFTNESS_UUID = UUID.nameUUIDFromBytes(
            "enchexp:swiftness".getBytes(StandardCharsets.UTF_8));

    /**
     * Built from a fixed string like SWIFTNESS_UUID, so CURSE_OF_BINDING_PLUS gets the same id on
     * every call and can find and replace its own armour modifier instead of stacking copies.
     */
    private static final UUID BINDING_PLUS_UUID = UUID.nameUUIDFromBytes(
            "enchexp:binding_plus".getBytes(StandardCharsets.UTF_8));

    // ---------- lifesteal ----------

    public static final EnchantHandler LIFESTEAL = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity victim = ctx.livingTarget();
        if (holder == null || victim == null || holder.m_9236_().f_46443_) {
            return Result.PASS;
        }
        float fraction = EffectMath.perLevel(new float[] {0.08F, 0.12F, 0.16F}, level);
        // Heal is the hit amount times the per-level fraction times the PvP multiplier for the
        // victim; with amount 10, fraction 0.12 and multiplier 1 it is 1.2.
        float heal = ctx.amount() * fraction * EffectMath.pvpMultiplier(victim);
        if (heal > 0f && holder.m_21223_() < holder.m_21233_()) {
            // The heal is clamped to 4 per level, so a 100-damage hit at fraction 0.12 and level 2
            // heals 8, not 12.
            holder.m_5634_(EffectMath.clamp(heal, 0f, 4f * level));
        }
        return Result.PASS;
    };

    // ---------- execution ----------

    public static final EnchantHandler EXECUTION = (ctx, level) -> {
        LivingEntity victim = ctx.livingTarget();
        if (victim == null || victim.m_9236_().f_46443_) {
            return Result.PASS;
        }
        // Math.max(1, ...) keeps a zero maximum from dividing by zero; 20 of 100 gives 0.2, which
        // passes a 0.25 threshold.
        float ratio = victim.m_21223_() / Math.max(1f, victim.m_21233_());
        float threshold = EffectMath.perLevel(new float[] {0.15F, 0.20F, 0.25F}, level);
        if (ratio > threshold) {
            return Result.PASS;
        }
        float bonusFraction = EffectMath.perLevel(new float[] {0.10F, 0.15F, 0.20F}, level);
        // Cap the bonus against boss-like targets.
        if (isBossLike(victim)) {
            // The bonus scales with the victim's maximum, not what is left, so it grows large on
            // big targets; a 300 maximum would take 60 at 0.20 but only 9 at the 0.03 cap.
            bonusFraction = Math.min(bonusFraction, 0.03F);
        }
        float bonus = victim.m_21233_() * bonusFraction;
        if (bonus > 0f) {
            // Dealt as a separate hit on the victim rather than added to ctx.amount.
            victim.m_6469_(victim.m_269291_().m_269425_(), bonus);
        }
        return Result.PASS;
    };

    /**
     * Inclusive at 150, so an entity with exactly 150 maximum is already capped.
     */
    private static boolean isBossLike(LivingEntity entity) {
        // Boss heuristic: any entity with a large max HP.
        return entity.m_21233_() >= 150f;
    }

    // ---------- armour pierce ----------

    public static final EnchantHandler ARMOR_PIERCE = (ctx, level) -> {
        LivingEntity victim = ctx.livingTarget();
        if (victim == null) {
            return Result.PASS;
        }
        // This table has four entries, unlike the three-entry tables of most other handlers.
        float pct = EffectMath.perLevel(new float[] {0.08F, 0.16F, 0.24F, 0.32F}, level);
        float armor = victim.m_21230_();
        if (armor <= 0f) {
            return Result.PASS;
        }
        float effective = armor * pct;
        // Use vanilla-like damage reduction formula ignoring `effective` points.
        float reduced = effective / (effective + 20f);
        // A zero or negative amount leaves the event untouched even when armour is present.
        if (ctx.amount() <= 0f) {
            return Result.PASS;
        }
        return applyBonus(ctx, ctx.amount() * reduced);
    };

    // ---------- greater sweep ----------

    public static final EnchantHandler GREATER_SWEEP = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (holder == null || primary == null || holder.m_9236_().f_46443_) {
            return Result.PASS;
        }
        float pct = EffectMath.perLevel(new float[] {0.25F, 0.40F, 0.60F}, level);
        // Level 1 searches 2.5 and level 3 searches 3.5 around the primary target's box on every
        // side.
        float radius = 2.0F + 0.5F * level;
        float splash = ctx.amount() * pct;
        if (splash <= 0f) {
            return Result.PASS;
        }
        AABB box = primary.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = holder.m_9236_().m_45976_(LivingEntity.class, box);
        for (LivingEntity t : targets) {
            // The holder and primary target are skipped, so only bystanders take splash; any other
            // living entity in the box is hit, each scaled by its own PvP multiplier.
            if (t == holder || t == primary) continue;
            t.m_6469_(holder.m_269291_().m_269333_(holder),
                    splash * EffectMath.pvpMultiplier(t));
        }
        return Result.PASS;
    };

    // ---------- combo strike ----------

    public static final EnchantHandler COMBO_STRIKE = (ctx, level) -> {
        Player player = ctx.player();
        LivingEntity victim = ctx.livingTarget();
        if (player == null || victim == null || player.m_9236_().f_46443_) {
            return Result.PASS;
        }
        RuntimeTrackers.EntityState state = RuntimeTrackers.of(player);
        long now = player.m_9236_().m_46467_();
        int maxStacks = 2 + level;
        // A hit on the same target within 60 ticks of the previous one adds a stack up to 2 +
        // level; a different target or a longer gap restarts at 1.
        if (state.lastComboTarget != null
                && state.lastComboTarget.equals(victim.m_20148_())
                && now - state.lastAttackTick <= 60L) {
            state.comboStacks = Math.min(state.comboStacks + 1, maxStacks);
        } else {
            state.comboStacks = 1;
        }
        state.lastComboTarget = victim.m_20148_();
        state.lastAttackTick = now;

        float perHit = EffectMath.perLevel(new float[] {0.06F, 0.06F, 0.06F}, level);
        // The first hit of a chain adds nothing because stacks minus one is zero; the table is
        // flat at 0.06, so level 2 (cap 4) at four stacks on a 10 hit adds 10 × 0.06 × 3 = 1.8.
        float bonus = ctx.amount() * perHit * (state.comboStacks - 1);
        if (bonus > 0f) {
            return applyBonus(ctx, bonus);
        }
        return Result.PASS;
    };

    // ---------- blood fury ----------

    public static final EnchantHandler BLOOD_FURY = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) {
            return Result.PASS;
        }
        float ratio = holder.m_21223_() / Math.max(1f, holder.m_21233_());
        // Only at or below half of maximum does the bonus apply.
        if (ratio > 0.5f) {
            return Result.PASS;
        }
        float perTenth = EffectMath.perLevel(new float[] {0.04F, 0.06F, 0.08F}, level);
        float cap = EffectMath.perLevel(new float[] {0.20F, 0.30F, 0.40F}, level);
        // Counts whole tenths below half: ratio 0.23 gives floor(2.7) = 2, times perTenth 0.06 is
        // 0.12, under cap 0.30, so the hit grows by 12%; at exactly 0.5 the count is 0.
        int tenths = (int) Math.floor((0.5f - ratio) * 10f);
        float bonusFrac = EffectMath.clamp(tenths * perTenth, 0f, cap);
        float bonus = bonusFrac * ctx.amount();
        return bonus > 0f ? applyBonus(ctx, bonus) : Result.PASS;
    };

    // ---------- thorned retort ----------

    public static final EnchantHandler THORNED_RETORT = (ctx, level) -> {
        // Here the context target is the attacker and the holder is the armour wearer, so damage
        // flows back to whoever struck.
        LivingEntity attacker = ctx.livingTarget();
        LivingEntity wearer = ctx.holder();
        if (attacker == null || wearer == null || wearer.m_9236_().f_46443_) {
            return Result.PASS;
        }
        float pct = EffectMath.perLevel(new float[] {0.15F, 0.25F, 0.35F}, level);
        // An 8-damage hit at 0.25 with multiplier 1 reflects 2.
        float reflect = ctx.amount() * pct * EffectMath.pvpMultiplier(attacker);
        if (reflect > 0f) {
            attacker.m_6469_(wearer.m_269291_().m_269374_(wearer), reflect);
        }
        return Result.PASS;
    };

    // ---------- bulwark ----------

    public static final EnchantHandler BULWARK = (ctx, level) -> {
        Player player = ctx.player();
        if (player == null) {
            return Result.PASS;
        }
        RuntimeTrackers.EntityState state = RuntimeTrackers.of(player);

        // Tick calls only record movement; on any other hook ctx.amount is treated as incoming
        // damage and may be scaled.
        if (ctx.hook() == EnchantHook.ITEM_TICK) {
            trackMovement(player, state);
            return Result.PASS;
        }

        // Damage path: if the wearer hasn't moved in the last second,
        // scale incoming damage down.
        long now = player.m_9236_().m_46467_();
        // Reduction needs 20 ticks since the last recorded movement; last moved at tick 100, a hit
        // at 115 passes, one at 120 is reduced.
        if (now - state.lastMoveTick < 20L) {
            return Result.PASS;
        }
        float reduce = EffectMath.perLevel(
                new float[] {0.05F, 0.10F, 0.15F, 0.20F}, level);
        // A 0.10 reduction turns 10 damage into 9.
        ctx.amount(ctx.amount() * (1f - reduce));
        return Result.PASS;
    };

    private static void trackMovement(Player player, RuntimeTrackers.EntityState state) {
        long now = player.m_9236_().m_46467_();
        // The first call seeds the baseline and counts as movement, so a new wearer waits 20 ticks
        // before any reduction.
        if (!state.posInitialised) {
            state.lastX = player.m_20185_();
            state.lastY = player.m_20186_();
            state.lastZ = player.m_20189_();
            state.posInitialised = true;
            state.lastMoveTick = now;
            return;
        }
        double dx = player.m_20185_() - state.lastX;
        double dy = player.m_20186_() - state.lastY;
        double dz = player.m_20189_() - state.lastZ;
        // A squared distance above 1.0E-4 means moving more than 0.01 blocks; the baseline only
        // updates on such a move, so slow drift builds up until it crosses that distance.
        if (dx * dx + dy * dy + dz * dz > 1.0E-4) {
            state.lastX = player.m_20185_();
            state.lastY = player.m_20186_();
            state.lastZ = player.m_20189_();
            state.lastMoveTick = now;
        }
    }

    // ---------- swiftness ----------

    public static final EnchantHandler SWIFTNESS = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) {
            return Result.PASS;
        }
        AttributeInstance attr = holder.m_21051_(Attributes.f_22279_);
        if (attr == null) {
            return Result.PASS;
        }
        double bonus = EffectMath.perLevel(new float[] {0.05F, 0.08F, 0.12F}, level);
        AttributeModifier existing = attr.m_22111_(SWIFTNESS_UUID);
        if (existing != null) {
            // Same value already applied means nothing to do; otherwise the old modifier is
            // removed first so only one with this id is present.
            if (Math.abs(existing.m_22218_() - bonus) < 1.0E-6) {
                return Result.PASS;
            }
            attr.m_22120_(SWIFTNESS_UUID);
        }
        // MULTIPLY_TOTAL scales the final attribute value, so a bonus of 0.08 gives 1.08 times the
        // speed.
        attr.m_22118_(new AttributeModifier(SWIFTNESS_UUID, "enchexp.swiftness", bonus,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
        return Result.PASS;
    };

    // ---------- deep dive ----------

    public static final EnchantHandler DEEP_DIVE = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) {
            return Result.PASS;
        }
        // Condition: eyes under water.
        if (holder.m_204029_(FluidTags.f_13131_)) {
            // Each level gives back one air per tick hook, never above max air.
            if (holder.m_20146_() < holder.m_6062_()) {
                // Adds level air per call and stops at the maximum; 298 of 300 at level 3 lands on
                // 300.
                holder.m_20301_(Math.min(holder.m_6062_(), holder.m_20146_() + level));
            }
        }
        return Result.PASS;
    };

    // ---------- eagle eye ----------

    public static final EnchantHandler EAGLE_EYE = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) {
            return Result.PASS;
        }
        // Counts as dark when the sampled light value at the holder's position is below 8.
        boolean dark = holder.m_9236_().m_45524_(holder.m_20183_(),
                (int) holder.m_9236_().m_6042_().f_63838_()) < 8;
        boolean water = holder.m_204029_(FluidTags.f_13131_);
        if (!dark && !water) {
            return Result.PASS;
        }
        // Duration in ticks: level 1 gives 100, level 3 gives 180.
        int duration = 60 + 40 * level;
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19611_, duration, 0,
                false, false, false));
        return Result.PASS;
    };

    // ---------- feather landing ----------

    public static final EnchantHandler FEATHER_LANDING = (ctx, level) -> {
        float pct = EffectMath.perLevel(new float[] {0.25F, 0.45F, 0.65F}, level);
        ctx.amount(ctx.amount() * (1f - pct));
        return Result.PASS;
    };

    // ---------- hunter's mark ----------

    public static final EnchantHandler HUNTERS_MARK = (ctx, level) -> {
        LivingEntity victim = ctx.livingTarget();
        LivingEntity shooter = ctx.holder();
        if (victim == null || shooter == null || victim.m_9236_().f_46443_) {
            return Result.PASS;
        }
        // The default branch covers level 3 and every other value, including 0 or above 3, giving
        // 7 seconds; seconds × 20 turns this into ticks.
        int seconds = switch (level) {
            case 1 -> 3;
            case 2 -> 5;
            default -> 7;
        };
        RuntimeTrackers.mark(victim, victim.m_9236_().m_46467_(), seconds * 20);
        return Result.PASS;
    };

    // ---------- barrage ----------

    public static final EnchantHandler BARRAGE = (ctx, level) -> {
        Player player = ctx.player();
        if (player == null || player.m_9236_().f_46443_) {
            return Result.PASS;
        }
        float chance = EffectMath.perLevel(new float[] {0.10F, 0.20F, 0.30F}, level);
        // Fires only when the random draw is below chance, so 0.20 means one volley in five on
        // average.
        if (player.m_217043_().m_188501_() >= chance) {
            return Result.PASS;
        }
        int extra = level >= 3 ? 2 : 1;
        for (int i = 0; i < extra; i++) {
            Arrow proto = new Arrow(player.m_9236_(), player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
            // The first arrow is angled +6 with spread 0.12, the second -6 with 0.24, spreading
            // the pair to either side.
            float seedSpread = 0.12F * (i + 1);
            proto.m_37251_(player, player.m_146909_(), player.m_146908_() + (i % 2 == 0 ? 6 : -6),
                    0.0F, 3.0F, seedSpread);
            proto.m_36781_(proto.m_36789_() * 0.6D);
            // Extra arrows can't be picked up outside creative, so the volley doesn't turn into
            // free ammunition.
            proto.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            player.m_9236_().m_7967_(proto);
        }
        return Result.PASS;
    };

    // ---------- gluttony ----------

    public static final EnchantHandler GLUTTONY = (ctx, level) -> {
        Player player = ctx.player();
        if (player == null || player.m_9236_().f_46443_) {
            return Result.PASS;
        }
        // Level 3 and any other value not matched fall to the default of 4.
        int foodBonus = switch (level) {
            case 1 -> 2;
            case 2 -> 3;
            default -> 4;
        };
        FoodData food = player.m_36324_();
        // Top up the food level without adding saturation.
        if (food.m_38721_() || food.m_38702_() < 20) {
            food.m_38707_(foodBonus, 0.0F);
        }
        // Durability penalty on the main-hand item.
        ItemStack held = player.m_21205_();
        if (!held.m_41619_() && held.m_41763_()) {
            // The penalty is a fixed 3 per call, whatever the level, and only for an item that
            // isn't empty and passes the preceding check.
            held.m_41622_(3, player, p -> { });
        }
        return Result.PASS;
    };

    // ---------- curse of binding plus ----------

    public static final EnchantHandler CURSE_OF_BINDING_PLUS = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) {
            return Result.PASS;
        }
        AttributeInstance armor = holder.m_21051_(Attributes.f_22284_);
        if (armor == null) {
            return Result.PASS;
        }
        // Additive armour of 2 per level, so level 3 adds 6 points.
        double bonus = 2.0 * level;
        AttributeModifier existing = armor.m_22111_(BINDING_PLUS_UUID);
        if (existing != null) {
            if (Math.abs(existing.m_22218_() - bonus) < 1.0E-6) {
                return Result.PASS;
            }
            armor.m_22120_(BINDING_PLUS_UUID);
        }
        armor.m_22118_(new AttributeModifier(BINDING_PLUS_UUID, "enchexp.binding_plus",
                bonus, AttributeModifier.Operation.ADDITION));
        return Result.PASS;
    };

    // ---------- helpers ----------

    private static Result applyBonus(EnchantContext ctx, float bonus) {
        // Writes the raised amount back into the context and returns PASS, so handlers can return
        // this call directly.
        ctx.amount(ctx.amount() + bonus);
        return Result.PASS;
    }
}
