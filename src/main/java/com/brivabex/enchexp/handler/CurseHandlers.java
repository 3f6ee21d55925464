/*
 * Defines curse effects as stateless EnchantHandler lambdas, each taking a context and level and
 * returning Result.PASS on every path, so none of them ends further handling. Most first return
 * early unless the holder is non-null (or a Player) and its level passes the f_46443_ check. They
 * then add a MobEffectInstance, damage armour, lower food, hurt the holder, spawn or explode
 * something, or rescale ctx.amount(). Cooldown-gated curses share per-holder state in
 * RuntimeTrackers through tryUse, each with its own string key so their timers never collide; the
 * rest act on every call.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Curse handlers.
 *
 *  - Tick-driven curses use {@code RuntimeTrackers.tryUse} for cooldowns.
 *  - Curse damage and amount scaling uses {@code EffectMath.curseMultiplier(...)}.
 *  - World side effects only run on the server.
 */
public final class CurseHandlers {
    /**
     * Never instantiated; every handler is a static field.
     */
    private CurseHandlers() {}

    public static final EnchantHandler CURSE_DECAY = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(p, "curse_decay", 100)) return EnchantHandler.Result.PASS; // ~5s cadence
        for (ItemStack armor : p.m_6168_()) {
            if (!armor.m_41763_()) continue;
            // Each stack that passes m_41763_ gets its own 0.35 roll, so one pass may damage
            // several pieces, one, or none.
            if (p.m_217043_().m_188501_() < 0.35f) armor.m_41622_(1, p, e -> {});
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_STARVATION = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // By the scale of the 100 ≈ 5s comment above, 120 gives about 6 seconds between uses.
        if (!RuntimeTrackers.tryUse(p, "curse_starvation", 120)) return EnchantHandler.Result.PASS;
        var fd = p.m_36324_();
        // Decrements only from a positive value, so it never goes below zero; for example 5
        // becomes 4, and 0 stays 0.
        if (fd.m_38702_() > 0) fd.m_38705_(fd.m_38702_() - 1);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_WEAKNESS = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // There is no cooldown here, so the 100-duration effect is reapplied on every call. The
        // last two flags are true, while the sibling effect curses below pass all three as false.
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_FRAILTY = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_FEAR = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_BURDEN = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_INSOMNIA = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Unlike the other effect curses, this one uses amplifier 9, not 0.
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 9, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_BLOOD_PRICE = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // There is no cooldown: each call applies 2 to every stack that passes m_41763_, with no
        // random roll as in CURSE_DECAY.
        for (ItemStack armor : p.m_6168_()) {
            if (!armor.m_41763_()) continue;
            armor.m_41622_(2, p, e -> {});
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_BLOOD_DEBT = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Damage scales with the holder's curse multiplier.
        float amt = 3f * EffectMath.curseMultiplier(ctx.holder());
        // For example, a curse multiplier of 2 makes amt 6, and a multiplier of 0 makes it 0.
        ctx.holder().m_6469_(ctx.holder().m_269291_().m_269425_(), amt);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_EMPTINESS = (ctx, level) -> {
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockPos at = ctx.pos();
        // A null pos returns before any world query. Past this point the code continues only when
        // the m_188501_ value is at most 0.35.
        if (at == null || sl.m_213780_().m_188501_() > 0.35f) return EnchantHandler.Result.PASS;
        // Despawn dropped items within 3 blocks by killing their entities directly.
        AABB near = new AABB(at).m_82400_(3);
        for (ItemEntity item : sl.m_45976_(ItemEntity.class, near)) {
            // The inflated box is a cube, so this < 9 test (3 squared) narrows it to the 3-block
            // range.
            if (item.m_20238_(Vec3.m_82512_(at)) < 9) item.m_146870_();
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_VOLATILE = (ctx, level) -> {
        var holder = ctx.holder();
        // Checks for a ServerLevel instead of f_46443_ because the explosion call below needs sl
        // as that type.
        if (holder == null || !(holder.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        // tryUse cooldown: 20s between explosions.
        if (!RuntimeTrackers.tryUse(holder, "curse_volatile", 400)) return EnchantHandler.Result.PASS;
        // Centred on the holder's coordinates with power 2.0 and ExplosionInteraction.NONE; the
        // first argument is null.
        sl.m_254849_(null, holder.m_20185_(), holder.m_20186_(), holder.m_20189_(),
                2.0f, Level.ExplosionInteraction.NONE);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_LEECH = (ctx, level) -> {
        var holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "curse_leech", 100)) return EnchantHandler.Result.PASS;
        // Skips when m_21223_() is 1 or less. Otherwise, a multiplier of 1.5 deals 3 and a
        // multiplier of 1 deals 2.
        if (holder.m_21223_() > 1f) holder.m_6469_(holder.m_269291_().m_269425_(), 2f * EffectMath.curseMultiplier(holder));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_FRAGILE = (ctx, level) -> {
        // Has no null or side check and does its work only through ctx.amount. For example, a
        // multiplier of 1 gives a bonus of 0.5, so 10 becomes 15.
        float bonus = 0.5f * EffectMath.curseMultiplier(ctx.holder());
        ctx.amount(ctx.amount() * (1f + bonus));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_HEAVY_FOOT = (ctx, level) -> {
        float extra = EffectMath.curseMultiplier(ctx.holder());
        // Scales twice as hard as CURSE_FRAGILE: a multiplier of 1 turns 10 into 20, and a
        // multiplier of 0 leaves the amount unchanged.
        ctx.amount(ctx.amount() * (1f + extra));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_CLUMSY = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // 200 gives about 10 seconds between attempts, on the same scale as the comments above.
        if (!RuntimeTrackers.tryUse(p, "curse_clumsy", 200)) return EnchantHandler.Result.PASS;
        var inv = p.m_150109_();
        // The slot index is bounded by inv.m_6643_(), so the chosen slot can be any one the
        // inventory reports, including an empty one, which the m_41619_ check then skips.
        int slot = p.m_217043_().m_188503_(inv.m_6643_());
        ItemStack stack = inv.m_8020_(slot);
        if (!stack.m_41619_()) {
            // The copy is taken and handed to m_36176_ before m_41764_(0) runs on the original
            // stack; reversing the two steps would change what reaches m_36176_.
            p.m_36176_(stack.m_41777_(), true);
            stack.m_41764_(0);
        }
        return EnchantHandler.Result.PASS;
    };

    /** Binding curse: has no active effect here. */
    public static final EnchantHandler CURSE_BINDING = (ctx, level) -> EnchantHandler.Result.PASS;

    public static final EnchantHandler CURSE_PETRIFY = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(ctx.holder(), "curse_petrify", 300)) return EnchantHandler.Result.PASS;
        // The cooldown of 300 (about 15 s) far exceeds the effect's duration of 60, so the
        // amplifier-4 effect lapses between uses.
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_BLIND = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(ctx.holder(), "curse_blind", 400)) return EnchantHandler.Result.PASS;
        // Runs at most every 400 (about 20 s) and lasts 100, leaving gaps between applications.
        ctx.holder().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false, false));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_FIRESTARTER = (ctx, level) -> {
        if (ctx.holder() == null || ctx.holder().m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(ctx.holder(), "curse_fire", 500)) return EnchantHandler.Result.PASS;
        // Uses its own key, curse_fire, with a cooldown of 500, about 25 seconds.
        ctx.holder().m_20254_(5);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CURSE_BEACON = (ctx, level) -> {
        // Requires a ServerLevel because the spawn call below takes sl.
        if (!(ctx.holder() instanceof Player p) || !(p.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(p, "curse_beacon", 600)) return EnchantHandler.Result.PASS;
        // Spawns one f_20501_ at the player's block position offset by 8 on x and 1 on y, with
        // MobSpawnType.EVENT, at most once per 600 (about 30 s).
        EntityType.f_20501_.m_262496_(sl, p.m_20183_().m_7918_(8, 1, 0), MobSpawnType.EVENT);
        return EnchantHandler.Result.PASS;
    };
}
