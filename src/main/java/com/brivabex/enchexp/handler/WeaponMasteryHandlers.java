/*
 * Five enchantment handlers, each a lambda over the `ctx` and `level` arguments, that add extra
 * melee effects: bonus health-share damage, area hits, debuffs, a lightning strike with a pull, a
 * piercing line and a pulse. Each one reads an attacker and a living target from `ctx` and stops
 * when either is null or when the level is not server-side. Next it asks `RuntimeTrackers.tryUse`
 * with its own key and number, and stops if that call refuses. Every path in every handler returns
 * `PASS`, so none of them reports a different result to the caller.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Weapon mastery enchantments — combat styles.
 *  - BLADE_MASTERY: extra health-share hit on the target plus a frontal AoE around it
 *  - CLEAVING_MOMENTUM: frontal AoE that damages and applies debuffs
 *  - TIDAL_JUDGMENT: strikes the target with lightning; in water pulls nearby entities in
 *  - DEADEYE: pierces up to 3 entities behind the target
 *  - OVERCHARGE: AoE pulse around the target
 */
public final class WeaponMasteryHandlers {

    private WeaponMasteryHandlers() {}

    // ---- BLADE_MASTERY — extra health-share damage on the target and nearby entities in front ----
    public static final EnchantHandler BLADE_MASTERY = (ctx, level) -> {
        LivingEntity attacker = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (attacker == null || primary == null) return EnchantHandler.Result.PASS;
        if (attacker.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The gate runs after the null and side checks, so a refused or skipped hit never spends a
        // use.
        if (!RuntimeTrackers.tryUse(attacker, "blade_mastery", 120)) return EnchantHandler.Result.PASS;
        // Extra health-share hit on primary
        primary.m_6469_(attacker.m_269291_().m_269333_(attacker),
                EffectMath.healthShareDamage(primary, 0.12F, 3.0F));
        // AoE 3 blocks around the primary (skip entities not in front of the attacker)
        Vec3 gaze = attacker.m_20154_();
        // The box is centred on the primary, but the facing test below uses the attacker's
        // position, so only entities on the attacker's side of the gaze count.
        AABB aoe = primary.m_20191_().m_82400_(3.0);
        for (LivingEntity e : attacker.m_9236_().m_45976_(LivingEntity.class, aoe)) {
            // The primary is skipped here because it already took its own, larger hit above, so it
            // is never damaged twice by this handler.
            if (e == attacker || e == primary) continue;
            Vec3 dir = e.m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
            if (dir.m_82526_(gaze) > 0.25) {
                e.m_6469_(attacker.m_269291_().m_269333_(attacker),
                        EffectMath.healthShareDamage(e, 0.08F, 2.0F));
            }
        }
        // Blade-sweep particle
        if (attacker.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123766_,
                    primary.m_20185_(), primary.m_20227_(0.5), primary.m_20189_(),
                    3, 0.4, 0.2, 0.4, 0.0);
        }
        return EnchantHandler.Result.PASS;
    };

    // ---- CLEAVING_MOMENTUM — hits in facing direction deal damage and apply debuffs ----
    public static final EnchantHandler CLEAVING_MOMENTUM = (ctx, level) -> {
        LivingEntity attacker = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (attacker == null || primary == null) return EnchantHandler.Result.PASS;
        if (attacker.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(attacker, "cleaving_momentum", 160)) return EnchantHandler.Result.PASS;
        // Directional AoE — only entities in front of the attacker
        Vec3 gaze = attacker.m_20154_();
        // Unlike `BLADE_MASTERY`, the box is centred on the attacker, so the primary is hit here
        // only if it passes the facing test like any other entity.
        AABB aoe = attacker.m_20191_().m_82400_(4.5);
        int affected = 0;
        for (LivingEntity e : attacker.m_9236_().m_45976_(LivingEntity.class, aoe)) {
            if (e == attacker) continue;
            Vec3 dir = e.m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
            // The threshold of 0.35 is a higher minimum than `BLADE_MASTERY`'s 0.25, so fewer
            // entities pass it.
            if (dir.m_82526_(gaze) < 0.35) continue;
            e.m_6469_(attacker.m_269291_().m_269333_(attacker),
                    EffectMath.healthShareDamage(e, 0.10F, 2.0F));
            // Both effects last 60 ticks (3 seconds); the first has amplifier 1 and the second
            // amplifier 0.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, true, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, true, true));
            affected++;
        }
        // Particle count scales with the number of entities hit
        if (affected > 0 && attacker.m_9236_() instanceof ServerLevel sl) {
            // The particle count is four per entity hit, so three entities give 12 particles.
            sl.m_8767_(ParticleTypes.f_123797_,
                    attacker.m_20185_(), attacker.m_20227_(1.0), attacker.m_20189_(), affected * 4, 0.5, 0.5, 0.5, 0.1);
        }
        return EnchantHandler.Result.PASS;
    };

    // ---- TIDAL_JUDGMENT — summons lightning; in water pulls nearby entities toward the attacker ----
    public static final EnchantHandler TIDAL_JUDGMENT = (ctx, level) -> {
        LivingEntity attacker = ctx.holder();
        LivingEntity primary = ctx.livingTarget();
        if (attacker == null || primary == null) return EnchantHandler.Result.PASS;
        // This server-level pattern also binds `sl`, which is needed both to create the bolt and
        // to query the area.
        if (!(attacker.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(attacker, "tidal_judgment", 200)) return EnchantHandler.Result.PASS;
        // Summon lightning at the target
        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        if (bolt != null) {
            bolt.m_6027_(primary.m_20185_(), primary.m_20186_(), primary.m_20189_());
            // The bolt is given an owner only when the attacker is a server player; other
            // attackers leave it with a null owner.
            bolt.m_20879_(attacker instanceof ServerPlayer sp ? sp : null);
            sl.m_7967_(bolt);
        }
        // Pull nearby entities toward the attacker if attacker in water
        if (attacker.m_20069_()) {
            // The primary is not excluded from this loop, so it is pulled along with its
            // neighbours.
            var aoe = sl.m_45976_(LivingEntity.class, primary.m_20191_().m_82400_(4.0));
            for (LivingEntity e : aoe) {
                if (e == attacker) continue;
                Vec3 pull = attacker.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(0.8);
                // Only the horizontal parts of the pull are used, and the upward part is fixed at
                // 0.2. For example, an entity 5 blocks east of the attacker gets a push of (-0.8,
                // 0.2, 0).
                e.m_5997_(pull.f_82479_, 0.2, pull.f_82481_);
            }
        }
        return EnchantHandler.Result.PASS;
    };

    // ---- DEADEYE — pierces targets in a line behind primary ----
    public static final EnchantHandler DEADEYE = (ctx, level) -> {
        // This handler needs `ctx.player()`, so non-player holders never trigger it.
        Player attacker = ctx.player();
        LivingEntity primary = ctx.livingTarget();
        if (attacker == null || primary == null) return EnchantHandler.Result.PASS;
        if (primary.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(attacker, "deadeye", 160)) return EnchantHandler.Result.PASS;
        // The lane direction runs from the attacker through the primary. Candidates must lie
        // beyond the primary along this line.
        Vec3 dir = primary.m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
        // The box is widened by 8 horizontally and 2 vertically around the primary, so a hit far
        // behind it, out of that range, is never found.
        AABB lane = primary.m_20191_().m_82377_(8.0, 2.0, 8.0);
        List<LivingEntity> candidates = primary.m_9236_().m_45976_(LivingEntity.class, lane);
        int pierced = 0;
        for (LivingEntity e : candidates) {
            if (e == attacker || e == primary) continue;
            Vec3 toE = e.m_20182_().m_82546_(primary.m_20182_()).m_82541_();
            // Up to three entities are hit, in the order the level query returns them. The list is
            // not sorted by distance, so the nearest ones are not always chosen.
            if (toE.m_82526_(dir) > 0.6 && pierced < 3) {
                // This handler uses `m_269075_` to build its damage source, while the other
                // handlers use `m_269333_` or `m_269036_`.
                e.m_6469_(attacker.m_269291_().m_269075_(attacker),
                        EffectMath.healthShareDamage(e, 0.1F, 2.0F));
                pierced++;
            }
        }
        if (pierced > 0 && attacker.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123797_,
                    primary.m_20185_(), primary.m_20227_(0.5), primary.m_20189_(), 8, 0.3, 0.3, 0.3, 0.2);
        }
        return EnchantHandler.Result.PASS;
    };

    // ---- OVERCHARGE — AoE pulse around the target ----
    public static final EnchantHandler OVERCHARGE = (ctx, level) -> {
        Player attacker = ctx.player();
        LivingEntity primary = ctx.livingTarget();
        if (attacker == null || primary == null) return EnchantHandler.Result.PASS;
        if (!(attacker.m_9236_() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        if (!RuntimeTrackers.tryUse(attacker, "overcharge", 200)) return EnchantHandler.Result.PASS;
        AABB pulse = primary.m_20191_().m_82400_(3.5);
        for (LivingEntity e : sl.m_45976_(LivingEntity.class, pulse)) {
            // Only the attacker is skipped, so the primary also takes the pulse damage and the
            // 30-tick effect.
            if (e == attacker) continue;
            e.m_6469_(attacker.m_269291_().m_269036_(null, attacker),
                    EffectMath.healthShareDamage(e, 0.10F, 3.0F));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 30, 0, false, true, true));
        }
        // The particles spawn even when no entity was in the pulse, since there is no hit count
        // check here.
        sl.m_8767_(ParticleTypes.f_123813_,
                primary.m_20185_(), primary.m_20227_(0.5), primary.m_20189_(), 2, 0.3, 0.3, 0.3, 0.0);
        return EnchantHandler.Result.PASS;
    };
}
