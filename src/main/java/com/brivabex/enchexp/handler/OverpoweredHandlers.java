/*
 * Holds the overpowered enchantment behaviours as static EnchantHandler lambdas. Each one takes
 * the event context and the enchantment level and returns PASS on every path, so its effect comes
 * only from side effects: rewriting ctx.amount(), calling entity methods, or spawning entities and
 * explosions. Per-entity state is shared through RuntimeTrackers. SOUL_HARVEST writes comboStacks
 * and OVERKILL reads it. PHOENIX, BLINK, TIME_WARP, RAIN_OF_ARROWS, SHOCKWAVE_NOVA and OVERHEAL
 * are gated by tryUse with their own string key and number. The level scales every formula, so an
 * unusually high level is not clamped except where noted.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.EnchantHook;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Behaviours for the overpowered enchantments.
 */
public final class OverpoweredHandlers {

    private OverpoweredHandlers() {
    }

    // ──────────────────────────────────────────────────────────────────────
    // Weapon / combat
    // ──────────────────────────────────────────────────────────────────────

    public static final EnchantHandler ANNIHILATION = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity victim = ctx.livingTarget();
        if (holder == null || victim == null) return EnchantHandler.Result.PASS;
        if (holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The extra hit is a separate m_6469_ call, and ctx.amount() is left unchanged. At level 3
        // the arguments are 0.12 and 6.0.
        float dmg = EffectMath.healthShareDamage(victim, 0.04f * level, 2.0f * level);
        victim.m_6469_(holder.m_269291_().m_269425_(), dmg);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler OVERKILL = (ctx, level) -> {
        float mult = 1.0f + 0.5f * level;
        LivingEntity holder = ctx.holder();
        if (holder != null) {
            // Stacks are only read here, never reset. At level 2 with 10 stacks the multiplier is
            // 1 + 1.0 + 0.10 = 2.1.
            mult += RuntimeTrackers.of(holder).comboStacks * 0.01f;
        }
        ctx.amount(ctx.amount() * mult);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler BERSERK = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) return EnchantHandler.Result.PASS;
        // Math.max(1f, ...) keeps the divisor at 1 or more, so a zero value cannot divide by zero.
        // With 5 of 20, missing is 0.75, and at level 2 the hit is multiplied by 2.5.
        float missing = 1.0f - holder.m_21223_() / Math.max(1f, holder.m_21233_());
        float bonus = missing * level;
        ctx.amount(ctx.amount() * (1.0f + bonus));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler SOUL_HARVEST = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        RuntimeTrackers.EntityState st = RuntimeTrackers.of(holder);
        if (ctx.hook() == EnchantHook.KILL_ENTITY) {
            // Kills add level stacks, capped at 100, and leave ctx.amount() alone.
            st.comboStacks = Math.min(st.comboStacks + level, 100);
            return EnchantHandler.Result.PASS;
        }
        // On any other hook, all stacks are spent on one positive hit. With 10 stacks at level 2
        // the hit is multiplied by 1.4 and the stacks drop to 0. OVERKILL reads the same counter,
        // so whether it sees these stacks depends on which handler runs first.
        if (st.comboStacks > 0 && ctx.amount() > 0) {
            ctx.amount(ctx.amount() * (1.0f + st.comboStacks * 0.02f * level));
            st.comboStacks = 0;
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler VOID_EDGE = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity victim = ctx.livingTarget();
        if (holder == null || victim == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The damage formula is the same as ANNIHILATION's. The same dmg value is then also passed
        // to holder.m_5634_.
        float dmg = EffectMath.healthShareDamage(victim, 0.04f * level, 2.0f * level);
        victim.m_6469_(holder.m_269291_().m_269425_(), dmg);
        holder.m_5634_(dmg);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler THUNDEROUS = (ctx, level) -> {
        LivingEntity victim = ctx.livingTarget();
        if (victim == null || !(victim.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        // 15 % chance per level
        if (sl.f_46441_.m_188501_() > 0.15f * level) return EnchantHandler.Result.PASS;
        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        if (bolt != null) {
            bolt.m_6027_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_());
            // The holder is attached to the bolt only when it is a ServerPlayer. Other holders
            // spawn an unattached bolt.
            if (ctx.holder() instanceof ServerPlayer sp) bolt.m_20879_(sp);
            sl.m_7967_(bolt);
        }
        return EnchantHandler.Result.PASS;
    };

    // ──────────────────────────────────────────────────────────────────────
    // Armor
    // ──────────────────────────────────────────────────────────────────────

    public static final EnchantHandler IMMORTAL = (ctx, level) -> {
        // Cap final damage multiplier to 0.15 minimum (no complete invulnerability)
        float reduction = Math.min(0.85f, 0.30f * level);
        // Level 1 multiplies by 0.70, level 2 by 0.40, and level 3 and above hit the 0.85 cap,
        // giving 0.15.
        ctx.amount(ctx.amount() * (1.0f - reduction));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler DAMAGE_CAP = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) return EnchantHandler.Result.PASS;
        // With m_21233_ of 20, level 1 caps hits at 8 and level 4 at 2. From level 5 the cap is 0
        // or negative, so the max below turns every positive hit into 0.
        float cap = holder.m_21233_() * (0.5f - 0.1f * level);
        if (ctx.amount() > cap) ctx.amount(Math.max(0f, cap));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler PHOENIX = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Continues only when ctx.amount() is at least holder.m_21223_(). For example, 6 and 6
        // give 0, which is not above 0, so it proceeds. The tryUse below is therefore reached only
        // for such hits.
        if (holder.m_21223_() - ctx.amount() > 0) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "phoenix", 1800)) {
            return EnchantHandler.Result.PASS;
        }
        // The hit is cancelled before m_21153_ is set from m_21233_, and the three effects
        // (durations 100, 200 and 200, amplifiers 4, 3 and level) are added after.
        ctx.amount(0f);
        holder.m_21153_(holder.m_21233_());
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4, false, true, true));
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 3, false, true, true));
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, level, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler BLINK = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Roll first, cooldown second, so tryUse is reached only on a successful roll. At level 3
        // the threshold is 0.30.
        if (holder.m_217043_().m_188501_() > 0.10f * level) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "blink", 60)) {
            return EnchantHandler.Result.PASS;
        }
        Vec3 randomDir = new Vec3(
                holder.m_217043_().m_188500_() - 0.5,
                0.2,
                holder.m_217043_().m_188500_() - 0.5).m_82541_().m_82490_(6.0);
        // Only randomDir's x and z are used. The vertical move is a fixed +0.5, not randomDir's y.
        holder.m_6021_(holder.m_20185_() + randomDir.f_82479_,
                holder.m_20186_() + 0.5,
                holder.m_20189_() + randomDir.f_82481_);
        // The triggering hit is cancelled only after the move has been made.
        ctx.amount(0f);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler REBOUND = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity attacker = ctx.livingTarget();
        if (holder == null || attacker == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // livingTarget() is read as the attacker here, and half the incoming amount per level is
        // sent back. An 8-damage hit at level 2 returns 8, and ctx.amount() itself is not reduced.
        attacker.m_6469_(holder.m_269291_().m_269374_(holder), ctx.amount() * 0.5f * level);
        return EnchantHandler.Result.PASS;
    };

    // ──────────────────────────────────────────────────────────────────────
    // Tool
    // ──────────────────────────────────────────────────────────────────────

    public static final EnchantHandler GREED = (ctx, level) -> {
        BlockState state = ctx.state();
        BlockPos at = ctx.pos();
        if (state == null || at == null) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl) || ctx.holder() == null) {
            return EnchantHandler.Result.PASS;
        }
        // Extra loot is granted once per level, so a level of 0 or below grants nothing.
        for (int i = 0; i < level; i++) {
            UtilityHandlers.grantExtraLoot(sl, at, state, ctx.holder());
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler EXCAVATION = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player player)) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockPos at = ctx.pos();
        if (at == null || player.m_6144_()) return EnchantHandler.Result.PASS;
        // Positions run over x and z from -r to r and y of 0 and -1, including the origin itself.
        // Level 1 gives r 2: 5×5×2 = 50 positions against a budget of 40. Level 2 gives 7×7×2 = 98
        // against 80.
        int r = 1 + level;
        int budget = 40 * level;
        // The budget is tested in all three loop conditions, so every loop stops as soon as it
        // reaches 0.
        for (int x = -r; x <= r && budget > 0; x++)
            for (int z = -r; z <= r && budget > 0; z++)
                for (int y = 0; y > -2 && budget > 0; y--) {
                    BlockPos t = at.m_7918_(x, y, z);
                    BlockState st = sl.m_8055_(t);
                    // Positions are skipped when m_60795_ is true or when m_60800_ is negative or
                    // above 50, and skipped positions do not use budget.
                    if (st.m_60795_() || st.m_60800_(sl, t) < 0f || st.m_60800_(sl, t) > 50f) continue;
                    sl.m_46953_(t, true, player);
                    budget--;
                }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler PROSPECTING_BOOM = (ctx, level) -> {
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockState state = ctx.state();
        BlockPos at = ctx.pos();
        if (state == null || at == null || !ToolHandlers.isOreLike(state)) return EnchantHandler.Result.PASS;
        // The integer block coordinates are used as given, with no centre offset. The power is 2 +
        // level, so level 3 gives 5.
        sl.m_254849_(null, at.m_123341_(), at.m_123342_(), at.m_123343_(),
                2.0f + level, Level.ExplosionInteraction.NONE);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler MAGNETISM = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player player)) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockPos at = ctx.pos();
        if (at == null) return EnchantHandler.Result.PASS;
        // The state is read from the level, not from ctx.state(), so the drops follow whatever
        // block is at the position when this runs.
        BlockState state = sl.m_8055_(at);
        for (ItemStack drop : Block.m_49874_(state, sl, at, null, player,
                player.m_21205_())) {
            // Only stacks that m_36356_ rejects are dropped at the block position.
            if (!player.m_36356_(drop)) {
                Block.m_49840_(sl, at, drop);
            }
        }
        return EnchantHandler.Result.PASS;
    };

    // ──────────────────────────────────────────────────────────────────────
    // Special
    // ──────────────────────────────────────────────────────────────────────

    public static final EnchantHandler TIME_WARP = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player player)) return EnchantHandler.Result.PASS;
        if (player.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(player, "time_warp", 400)) return EnchantHandler.Result.PASS;
        // All three effects last 100. The amplifiers are 2 × level, level and 2 × level, so level
        // 2 gives 4, 2 and 4.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, level * 2, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, level, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, level * 2, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler FLIGHT = (ctx, level) -> {
        if (!(ctx.holder() instanceof Player player)) return EnchantHandler.Result.PASS;
        if (player.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The flag is only ever set here, never cleared, and m_6885_ is called only when it
        // changes, so repeat firing does nothing.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler RAIN_OF_ARROWS = (ctx, level) -> {
        Player player = ctx.player();
        if (player == null || player.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(player, "rain_of_arrows", 160)) return EnchantHandler.Result.PASS;
        // Level 1 fires 9 arrows.
        int count = 6 + 3 * level;
        for (int i = 0; i < count; i++) {
            Arrow arrow = new Arrow(player.m_9236_(),
                    player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            arrow.m_37251_(player, player.m_146909_(),
                    player.m_146908_() + (i - count / 2) * 3.0f, 0.0f, 4.0f, 1.0f);
            arrow.m_36781_(6.0);
            // CREATIVE_ONLY keeps these arrows from being picked up as items outside creative
            // mode.
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            player.m_9236_().m_7967_(arrow);
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler METEOR = (ctx, level) -> {
        LivingEntity victim = ctx.livingTarget();
        if (victim == null || !(victim.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        // The power is 1.5 + 0.5 × level, so level 1 gives 2.0 and level 3 gives 3.0. NONE is
        // passed as the interaction.
        sl.m_254849_(null,
                victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                1.5f + level * 0.5f,
                Level.ExplosionInteraction.NONE);
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler CHAIN_LIGHTNING = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (holder == null || primary == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        List<LivingEntity> nearby = holder.m_9236_().m_45976_(LivingEntity.class,
                primary.m_20191_().m_82400_(3.0 + level));
        int chained = 0;
        for (LivingEntity e : nearby) {
            if (e == holder || e == primary) continue;
            // The cap is checked after the skips, so the holder and primary never count toward it.
            // Level 1 reaches at most 4 other entities, in list order.
            if (chained >= 3 + level) break;
            e.m_6469_(holder.m_269291_().m_269425_(),
                    EffectMath.healthShareDamage(e, 0.03f * level, 2.0f * level));
            if (holder.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_175830_,
                        e.m_20185_(), e.m_20227_(0.5), e.m_20189_(),
                        10, 0.3, 0.5, 0.3, 0.2);
            }
            chained++;
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler SHOCKWAVE_NOVA = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "shockwave_nova", 200)) return EnchantHandler.Result.PASS;
        double radius = 5.0 + level;
        for (LivingEntity e : holder.m_9236_().m_45976_(LivingEntity.class,
                holder.m_20191_().m_82400_(radius))) {
            if (e == holder) continue;
            e.m_6469_(holder.m_269291_().m_269425_(),
                    EffectMath.healthShareDamage(e, 0.06f * level, 3.0f * level));
            // The push points from the holder to the entity with length 1.5. Its horizontal parts
            // are used, and the vertical push is a fixed 0.8.
            Vec3 push = e.m_20182_().m_82546_(holder.m_20182_()).m_82541_().m_82490_(1.5);
            e.m_5997_(push.f_82479_, 0.8, push.f_82481_);
        }
        // A single particle is sent at the holder even when no entity was in range.
        if (holder.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_,
                    holder.m_20185_(), holder.m_20186_(), holder.m_20189_(),
                    1, 0, 0, 0, 0);
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler OVERHEAL = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Continues only when m_21223_ is at least m_21233_.
        if (holder.m_21223_() < holder.m_21233_()) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(holder, "overheal", 100)) return EnchantHandler.Result.PASS;
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, level, false, true, true));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler VAMPIRIC_AURA = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (ctx.amount() <= 0) return EnchantHandler.Result.PASS;
        for (LivingEntity ally : holder.m_9236_().m_45976_(LivingEntity.class,
                holder.m_20191_().m_82400_(10.0))) {
            if (ally == holder) continue;
            // Only Player entities other than the holder are given anything. An 8-point amount at
            // level 2 gives each 4.
            if (ally instanceof Player) {
                ally.m_5634_(ctx.amount() * 0.25f * level);
            }
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler LAST_STAND = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null) return EnchantHandler.Result.PASS;
        float ratio = holder.m_21223_() / Math.max(1f, holder.m_21233_());
        // The ratio is inclusive: 4 of 20 is 0.2 and still qualifies. Level 2 multiplies the hit
        // by 2.6.
        if (ratio > 0.2f) return EnchantHandler.Result.PASS;
        ctx.amount(ctx.amount() * (1.0f + 0.8f * level));
        return EnchantHandler.Result.PASS;
    };
}
