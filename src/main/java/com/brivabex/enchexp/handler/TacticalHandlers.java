/*
 * Holds a set of enchantment effects, each a static EnchantHandler lambda that takes a context and
 * the enchantment level. Most handlers first return early when an entity they need from ctx is
 * null or when the f_46443_ flag of its level is set. They then call RuntimeTrackers.tryUse with a
 * per-effect string key and a cd value, and go on only when it returns true. Because tryUse sits
 * after the other checks, a call that fails those checks never reaches it. The handlers then apply
 * damage or mob effects, or rewrite ctx.amount for later readers of the context, and every path
 * returns Result.PASS.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TacticalHandlers {
    private TacticalHandlers() {}

    // ===== Combat =====

    /** 冲击波：击中时周围敌人吃 %maxHP+flat，并被击退 */
    public static final EnchantHandler SHOCKWAVE = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (holder == null || primary == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // cd falls by 20 per level, so level 1 gives 140 and level 3 gives 100.
        int cd = 160 - 20 * level;
        if (!RuntimeTrackers.tryUse(holder, "shockwave", cd)) return EnchantHandler.Result.PASS;
        float percent = EffectMath.perLevel(new float[]{0.06f, 0.10f, 0.14f}, level);
        float flat = EffectMath.perLevel(new float[]{1.0f, 2.0f, 3.0f}, level);
        // Level 2 gives a radius of 4.5, which grows the primary target's box on every side.
        double radius = 2.5 + level;
        AABB box = primary.m_20191_().m_82400_(radius);
        for (LivingEntity e : holder.m_9236_().m_45976_(LivingEntity.class, box)) {
            // Only the holder is skipped, so the primary target takes this damage too when the
            // query returns it, on top of its original hit.
            if (e == holder) continue;
            e.m_6469_(holder.m_269291_().m_269333_(holder), EffectMath.healthShareDamage(e, percent, flat));
            // push is built from e's and the holder's positions and scaled by 0.6; only two of its
            // components reach m_5997_, and the middle argument is a fixed 0.35 at every level.
            Vec3 push = e.m_20182_().m_82546_(holder.m_20182_()).m_82541_().m_82490_(0.6);
            e.m_5997_(push.f_82479_, 0.35, push.f_82481_);
        }
        return EnchantHandler.Result.PASS;
    };

    /** 嗜血：叠 combo 层（上限 3 + 等级，存于 entity state） */
    public static final EnchantHandler BLOODLUST = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // comboStacks lives on the per-entity state from RuntimeTrackers.of, so it carries over
        // between calls; nothing in this handler lowers it.
        var st = RuntimeTrackers.of(holder);
        // Each call adds one stack up to the cap: at level 2 the cap is 5, so a sixth call leaves
        // it at 5.
        st.comboStacks = Math.min(st.comboStacks + 1, 3 + level);
        return EnchantHandler.Result.PASS;
    };

    /** 复仇：受伤的一部分反伤攻击者 */
    public static final EnchantHandler RETRIBUTION = (ctx, level) -> {
        LivingEntity attacker = ctx.livingTarget();
        LivingEntity wearer = ctx.holder();
        if (attacker == null || wearer == null || wearer.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        int cd = 200 - 20 * level;
        if (!RuntimeTrackers.tryUse(wearer, "retribution", cd)) return EnchantHandler.Result.PASS;
        float share = EffectMath.perLevel(new float[]{0.30f, 0.45f, 0.60f}, level);
        // The reflected amount scales the incoming ctx.amount: if perLevel yields 0.45, a hit of
        // 10 sends 4.5 back.
        attacker.m_6469_(wearer.m_269291_().m_269374_(wearer), ctx.amount() * share);
        return EnchantHandler.Result.PASS;
    };

    /** 钝行：击中时施加 2 秒缓慢（强度按等级） */
    public static final EnchantHandler STAGGER = (ctx, level) -> {
        LivingEntity t = ctx.livingTarget();
        LivingEntity holder = ctx.holder();
        // The flag is read from the target's level here, not the holder's.
        if (t == null || holder == null || t.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        int cd = 120 - 20 * level;
        if (!RuntimeTrackers.tryUse(holder, "stagger", cd)) return EnchantHandler.Result.PASS;
        // The amplifier is level - 1, so level 1 applies amplifier 0; the duration stays 40 at
        // every level.
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, level - 1, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    /** 不死：致命伤保留 1 HP + 伤害吸收 II 3 秒（60 秒 CD） */
    public static final EnchantHandler UNDYING = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        float remaining = holder.m_21223_() - ctx.amount();
        // The lethal test runs before tryUse, so a hit that leaves health above zero never calls
        // it with the "undying" key.
        if (remaining > 0) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "undying", 1200)) return EnchantHandler.Result.PASS;
        // Rewrites the amount so that 1 health remains: with health 6, an amount of 8 becomes 5;
        // below 1 health the max clamps the amount to 0.
        ctx.amount(Math.max(0.0f, holder.m_21223_() - 1.0f));
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 60, 1, false, true, true));
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    /** 活力：未满血时按最大生命比例周期回血 */
    public static final EnchantHandler VITALITY = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // At or above m_21233_ the handler returns before tryUse, so a holder at full health does
        // not call it.
        if (holder.m_21223_() >= holder.m_21233_()) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "vitality", 200)) return EnchantHandler.Result.PASS;
        // The heal scales with m_21233_: with 20 there and a factor of 0.05, one call heals 1.0.
        float heal = holder.m_21233_() * EffectMath.perLevel(new float[]{0.03f, 0.05f, 0.07f}, level);
        holder.m_5634_(heal);
        return EnchantHandler.Result.PASS;
    };

    /** 饱腹：按概率主动回复饥饿值 */
    public static final EnchantHandler SATIATION = (ctx, level) -> {
        // There is no tryUse gate here, so the roll below repeats on every call.
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // 饥饿未满时以 2% * level 概率额外回 1 饥饿
        if (p.m_36324_().m_38702_() < 20 && p.m_217043_().m_188501_() < 0.02f * level) {
            // Only values under 20 get here, so this path never lifts the value past 20.
            p.m_36324_().m_38705_(p.m_36324_().m_38702_() + 1);
        }
        return EnchantHandler.Result.PASS;
    };

    /** 专注：按 amount 额外给予 10/20/30% 经验 */
    public static final EnchantHandler FOCUS = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (ctx.amount() > 0) {
            // Math.round decides small bonuses: an amount of 7 at 0.10 gives 0.7, which rounds to
            // 1, while 4 gives 0.4, which rounds to 0 and is still passed on.
            int bonus = Math.round(ctx.amount() * EffectMath.perLevel(new float[]{0.10f, 0.20f, 0.30f}, level));
            p.m_6756_(bonus);
        }
        return EnchantHandler.Result.PASS;
    };

    /** 战役狂热：给予 4 秒急迫（强度按等级） */
    public static final EnchantHandler BATTLE_TRANCE = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // cd is a fixed 120 at every level; only the amplifier below depends on level.
        if (!RuntimeTrackers.tryUse(p, "battle_trance", 120)) return EnchantHandler.Result.PASS;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 80, level - 1, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    /** 守护苍穹：给自己伤害吸收（强度按等级）+ 降低本次伤害 */
    public static final EnchantHandler AEGIS = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "aegis", 600)) return EnchantHandler.Result.PASS;
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, level - 1, false, true, true));
        // The effect and this scaling both happen only after tryUse passes: if perLevel yields
        // 0.18, an amount of 10 becomes 8.2.
        ctx.amount(ctx.amount() * (1f - EffectMath.perLevel(new float[]{0.10f, 0.18f, 0.25f}, level)));
        return EnchantHandler.Result.PASS;
    };

    // ===== Mining =====

    /** 匠人节奏：给予 10 秒急迫（强度按等级，20 秒 CD） */
    public static final EnchantHandler MINERS_RHYTHM = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p) || p.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(p, "miners_rhythm", 400)) return EnchantHandler.Result.PASS;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 200, level - 1, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    /** 富矿感知：挖矿石额外爆率 = UtilityHandlers.grantExtraLoot */
    public static final EnchantHandler RICH_VEIN = (ctx, level) -> {
        BlockState state = ctx.state();
        BlockPos pos = ctx.pos();
        // isOreLike decides which blocks count, and other states return before any tryUse call.
        if (state == null || pos == null || !ToolHandlers.isOreLike(state)) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl) || ctx.holder() == null) return EnchantHandler.Result.PASS;
        // cd drops by 40 per level, so level 1 gives 560 and level 3 gives 480.
        int cd = 600 - 40 * level;
        if (!RuntimeTrackers.tryUse(ctx.holder(), "rich_vein", cd)) return EnchantHandler.Result.PASS;
        // Rolls the block's loot table a second time through grantExtraLoot.
        UtilityHandlers.grantExtraLoot(sl, pos, state, ctx.holder());
        return EnchantHandler.Result.PASS;
    };

    /** 地脉引导：挖软方块时顺带破坏相邻的、硬度相近的方块（数量按等级） */
    public static final EnchantHandler TERRAFORM = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player p)) return EnchantHandler.Result.PASS;
        // Tests for ServerLevel instead of reading the f_46443_ flag.
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockState state = ctx.state();
        BlockPos pos = ctx.pos();
        if (state == null || pos == null) return EnchantHandler.Result.PASS;
        float hardness = state.m_60800_(sl, pos);
        if (hardness < 0 || hardness > 2.5f) return EnchantHandler.Result.PASS;
        // tryUse is called before any neighbour is looked at, so it runs even when no neighbour
        // qualifies.
        if (!RuntimeTrackers.tryUse(p, "terraform", 300)) return EnchantHandler.Result.PASS;
        // range caps how many neighbours break: level 1 allows 3 and level 3 allows 5 of the six
        // directions.
        int range = 2 + level;
        int converted = 0;
        // Only direct neighbours are visited, in Direction.values() order, and broken blocks do
        // not spread the search; once converted reaches range the rest are skipped.
        for (Direction dir : Direction.values()) {
            if (converted >= range) break;
            BlockPos adj = pos.m_121945_(dir);
            BlockState adjState = sl.m_8055_(adj);
            // A neighbour qualifies when m_60795_ is false and its hardness lies from 0 up to the
            // origin's plus 0.5, so an origin of 1.0 accepts up to 1.5.
            if (adjState.m_60795_() || adjState.m_60800_(sl, adj) < 0 || adjState.m_60800_(sl, adj) > hardness + 0.5f) continue;
            sl.m_46953_(adj, true, p);
            converted++;
        }
        return EnchantHandler.Result.PASS;
    };

    // ===== Ranged =====

    /** 狙击：额外造成 50/75/100% 伤害（CD 随等级缩短） */
    public static final EnchantHandler SNIPER = (ctx, level) -> {
        // The attacker comes from ctx.player(), so the handler does nothing when that is null.
        Player p = ctx.player();
        LivingEntity t = ctx.livingTarget();
        if (p == null || t == null || t.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        int cd = 200 - 20 * level;
        if (!RuntimeTrackers.tryUse(p, "sniper", cd)) return EnchantHandler.Result.PASS;
        // A separate damage call sized from ctx.amount: if perLevel yields 0.75, a hit of 8 adds
        // 6.
        t.m_6469_(p.m_269291_().m_269075_(p), ctx.amount() * EffectMath.perLevel(new float[]{0.5f, 0.75f, 1.0f}, level));
        return EnchantHandler.Result.PASS;
    };

    /** 护符守备：清除至多 level 个负面效果 */
    public static final EnchantHandler WARDING = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Checking for an effect whose m_19486_ is false before tryUse means the "warding" key is
        // not used while there is nothing to remove.
        boolean hasBad = !holder.m_21220_().isEmpty() && holder.m_21220_().stream().anyMatch(e -> !e.m_19544_().m_19486_());
        if (!hasBad) return EnchantHandler.Result.PASS;
        // Level 2 gives cd 320.
        int cd = 400 - 40 * level;
        if (!RuntimeTrackers.tryUse(holder, "warding", cd)) return EnchantHandler.Result.PASS;
        // limit(level) removes at most level matching effects per call, in the collection's order;
        // toList() gathers them first so m_21195_ does not change m_21220_() while the stream is
        // still reading it.
        holder.m_21220_().stream()
            .filter(e -> !e.m_19544_().m_19486_())
            .map(MobEffectInstance::m_19544_)
            .limit(level)
            .toList()
            .forEach(holder::m_21195_);
        return EnchantHandler.Result.PASS;
    };
}
