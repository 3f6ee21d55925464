/*
 * Forwards Forge game events to EnchantDispatcher. Each handler acquires an EnchantContext, fills
 * in the hook, holder and whatever target, tool, world, position, block state, amount or tick its
 * event offers, fires it, and releases it in a finally block so the context is released even when
 * a hook throws. Only the hurt and fall handlers copy the context's amount back into the event;
 * the rest fire for side effects. ITEM_TICK reaches players from their own tick every 4 ticks.
 * Non-player mobs get it from their own tick or from a nearby player's sweep, and a shared
 * "item_tick" key in RuntimeTrackers stops both paths from firing for one mob within 10 ticks.
 */
package com.brivabex.enchexp.event;

import com.brivabex.enchexp.command.TestCommand;
import com.brivabex.enchexp.engine.EnchantContext;
import com.brivabex.enchexp.engine.EnchantDispatcher;
import com.brivabex.enchexp.engine.EnchantHook;
import com.brivabex.enchexp.engine.RuntimeTrackers;
import com.brivabex.enchexp.handler.UnbreakableHandler;
import com.brivabex.enchexp.loot.CurseLoot;
import com.brivabex.enchexp.registry.ModEnchantments;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Routes Forge events into {@link EnchantDispatcher}. Each handler
 * builds an {@link EnchantContext}, populates it, fires it, and reads
 * mutations back.
 *
 * <p>Layered handling on {@link LivingHurtEvent}:
 * <ol>
 *   <li>HURT_SELF runs first with the holder = the victim and may change
 *       the incoming damage.</li>
 *   <li>DAMAGE_CALC runs for the attacker if any and may change the damage.</li>
 *   <li>ATTACK_MELEE / ATTACK_HIT fire after the damage value is final.</li>
 * </ol>
 */
public final class CommonEvents {

    @SubscribeEvent
    public void onLootTable(LootTableLoadEvent event) {
        CurseLoot.onLootTableLoad(event);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TestCommand.register(event.getDispatcher());
    }

    /**
     * LOW priority places this listener after NORMAL and HIGH listeners, so the amount it reads
     * already includes their changes.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity attackerEntity = source.m_7639_();
        // hasAttacker is true only when m_7639_ yields a LivingEntity other than the victim. A
        // self-inflicted hit, or a missing or non-living source entity, gives HURT_SELF a null
        // target and skips every attacker stage below.
        boolean hasAttacker = attackerEntity instanceof LivingEntity attacker && attacker != victim;

        // 1) HURT_SELF (victim is the holder)
        EnchantContext self = EnchantContext.acquire();
        try {
            self.hook(EnchantHook.HURT_SELF)
                    .holder(victim)
                    .target(hasAttacker ? attackerEntity : null)
                    .amount(event.getAmount());
            EnchantDispatcher.fire(self);
            // The amount is written back only when a hook changed it, and it is clamped at zero. A
            // hook that leaves 4.0 as 4.0 causes no call, while one that returns -2.0 sets the
            // event's amount to 0.0.
            if (self.amount() != event.getAmount()) {
                event.setAmount(Math.max(0f, self.amount()));
            }
        } finally { self.release(); }

        if (!hasAttacker) return;
        LivingEntity livingAttacker = (LivingEntity) attackerEntity;

        // 2) DAMAGE_CALC (attacker is the holder)
        EnchantContext calc = EnchantContext.acquire();
        try {
            // Reading event.getAmount() again means DAMAGE_CALC starts from what HURT_SELF left.
            // For example, 6.0 cut to 4.0 by the victim's hooks arrives here as 4.0, and the
            // attacker's result is clamped and written back the same way.
            calc.hook(EnchantHook.DAMAGE_CALC)
                    .holder(livingAttacker)
                    .target(victim)
                    .amount(event.getAmount());
            EnchantDispatcher.fire(calc);
            if (calc.amount() != event.getAmount()) {
                event.setAmount(Math.max(0f, calc.amount()));
            }
        } finally { calc.release(); }

        // 3) ATTACK_MELEE
        EnchantContext melee = EnchantContext.acquire();
        try {
            // From here on the final amount is only passed in; changes these two hooks make to it
            // are never read back into the event.
            melee.hook(EnchantHook.ATTACK_MELEE)
                    .holder(livingAttacker)
                    .target(victim)
                    .amount(event.getAmount());
            EnchantDispatcher.fire(melee);
        } finally { melee.release(); }

        // 4) ATTACK_HIT — general melee-hit hook
        EnchantContext hit = EnchantContext.acquire();
        try {
            hit.hook(EnchantHook.ATTACK_HIT)
                    .holder(livingAttacker)
                    .target(victim)
                    .amount(event.getAmount());
            EnchantDispatcher.fire(hit);
        } finally { hit.release(); }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        // KILL_ENTITY fires only for a living killer other than the dead entity, so a death from a
        // non-living or absent source entity, or self-inflicted, fires nothing.
        if (source.m_7639_() instanceof LivingEntity killer && killer != event.getEntity()) {
            EnchantContext ctx = EnchantContext.acquire();
            try {
                ctx.hook(EnchantHook.KILL_ENTITY)
                        .holder(killer)
                        .target(event.getEntity())
                        .world(killer.m_9236_());
                EnchantDispatcher.fire(ctx);
            } finally { ctx.release(); }
        }
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        EnchantContext ctx = EnchantContext.acquire();
        try {
            // amount carries the fall damage multiplier, not the damage. With a multiplier of 1.0,
            // a hook that sets 0.5 halves the multiplier written back, and a negative result
            // clamps to 0.
            ctx.hook(EnchantHook.JUMP_FALL)
                    .holder(event.getEntity())
                    .amount(event.getDamageMultiplier());
            EnchantDispatcher.fire(ctx);
            if (ctx.amount() != event.getDamageMultiplier()) {
                event.setDamageMultiplier(Math.max(0f, ctx.amount()));
            }
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Returns early for a null player or when the level's f_46443_ flag is set; the other
        // player-based handlers below use the same guard.
        if (player == null || player.m_9236_().f_46443_) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            ctx.hook(EnchantHook.BLOCK_BREAK)
                    .holder(player)
                    .tool(player.m_21205_())
                    .world(player.m_9236_())
                    .pos(event.getPos())
                    .state(event.getState());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onArrowLoose(ArrowLooseEvent event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().f_46443_) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            ctx.hook(EnchantHook.ARROW_FIRE)
                    .holder(player)
                    .tool(event.getBow())
                    .world(player.m_9236_());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        // Only projectiles whose m_19749_ result is a Player pass. The following checks drop block
        // hits and hits on non-living entities before any context is acquired.
        if (!(event.getProjectile().m_19749_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit)) return;
        if (!(entityHit.m_82443_() instanceof LivingEntity target)) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            // amount is the m_82553_ value of the projectile's m_20184_ vector, cast to float;
            // nothing reads it back after firing.
            ctx.hook(EnchantHook.ARROW_HIT)
                    .holder(player)
                    .target(target)
                    .world(player.m_9236_())
                    .amount((float) event.getProjectile().m_20184_().m_82553_());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    /**
     * This listener takes the same BreakEvent as onBlockBreak, so each break fires both
     * BLOCK_BREAK and BLOCK_DROP with identical context fields; nothing here fixes which of the
     * two runs first.
     */
    @SubscribeEvent
    public void onBreakForDrops(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_9236_().f_46443_) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            ctx.hook(EnchantHook.BLOCK_DROP)
                    .holder(player)
                    .tool(player.m_21205_())
                    .world(player.m_9236_())
                    .pos(event.getPos())
                    .state(event.getState());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onXpPickup(PlayerXpEvent.PickupXp event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().f_46443_) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            // amount is the orb's m_20801_ value as a float; the pickup event itself is never
            // changed.
            ctx.hook(EnchantHook.XP_GAIN)
                    .holder(player)
                    .world(player.m_9236_())
                    .amount(event.getOrb().m_20801_());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // The null check on the level comes before the f_46443_ read, so an entity without a level
        // is skipped rather than dereferenced.
        if (entity.m_9236_() == null || entity.m_9236_().f_46443_) return;
        // Players are handled by their own tick handler.
        if (entity instanceof Player) return;
        // The || short-circuits, so tryUse runs only on the mob's own turn and uses up the shared
        // "item_tick" slot only then. onPlayerTickMobSweep uses the same key and limit, so
        // whichever path fires first blocks the other for 10 ticks.
        long gameTime = entity.m_9236_().m_46467_();
        // Adding the entity id spreads mobs across the 10-tick window, so they do not all fire on
        // the same tick. For example, with id 3 it fires when gameTime ends in 7.
        // A mob that a player's sweep ticked less than 10 ticks ago waits for its next turn.
        if ((gameTime + entity.m_19879_()) % 10L != 0L || !RuntimeTrackers.tryUse(entity, "item_tick", 10)) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            ctx.hook(EnchantHook.ITEM_TICK)
                    .holder(entity)
                    .tick((int) gameTime)
                    .world(entity.m_9236_());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }

    @SubscribeEvent
    public void onPlayerTickMobSweep(TickEvent.PlayerTickEvent event) {
        // Both PlayerTickEvent handlers act only in the END phase, so each runs its work once per
        // player tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        long gameTime = player.m_9236_().m_46467_();
        // Each player sweeps once every 20 ticks, offset by its id. A player with id 5 sweeps when
        // gameTime has remainder 15 modulo 20, so players with different offsets spread their
        // sweeps over the window.
        if ((gameTime + player.m_19879_()) % 20L != 0L) return; // every 20 ticks

        // Sweep nearby mobs within 64 blocks and fire the tick hooks of those not ticked in the
        // last 10 ticks, by their own tick or another player's sweep
        List<LivingEntity> nearby = player.m_9236_().m_45976_(
                LivingEntity.class, player.m_20191_().m_82400_(64.0));
        for (LivingEntity mob : nearby) {
            // Players are skipped because onPlayerTick fires their own ITEM_TICK. tryUse comes
            // last in the condition, so skipped entities never use a slot, and a mob already
            // ticked within 10 ticks, by itself or by an overlapping sweep from another player, is
            // passed over.
            if (mob instanceof Player || mob.m_9236_().f_46443_ || !RuntimeTrackers.tryUse(mob, "item_tick", 10)) continue;
            EnchantContext ctx = EnchantContext.acquire();
            try {
                ctx.hook(EnchantHook.ITEM_TICK)
                        .holder(mob)
                        .tick((int) gameTime)
                        .world(mob.m_9236_());
                EnchantDispatcher.fire(ctx);
            } finally { ctx.release(); }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // Unbreakable: passive repair of damaged equipment (every tick)
        if (ModEnchantments.UNBREAKABLE.isPresent()) {
            // Repair runs before the 4-tick gate below, so it happens on every END tick of the
            // player. The isPresent check skips it when the enchantment object is absent.
            UnbreakableHandler.repairAll(player, ModEnchantments.UNBREAKABLE.get());
        }

        // The 4-tick gate uses the same id offset as the mob paths. For example, a player with id
        // 6 at gameTime 1002 gives 1008, which is divisible by 4, so that player fires then and
        // every 4 ticks after.
        long gameTime = player.m_9236_().m_46467_();
        // Only fire handlers every 4 ticks
        if ((gameTime + player.m_19879_()) % 4L != 0L) return;
        EnchantContext ctx = EnchantContext.acquire();
        try {
            ctx.hook(EnchantHook.ITEM_TICK)
                    .holder(player)
                    .tick((int) gameTime)
                    .world(player.m_9236_());
            EnchantDispatcher.fire(ctx);
        } finally { ctx.release(); }
    }
}
