package com.brivabex.enchexp.event;

import static com.brivabex.enchexp.TestHost.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.engine.EnchantDispatcher;
import com.brivabex.enchexp.engine.EnchantHandler.Result;
import com.brivabex.enchexp.engine.EnchantHook;
import com.brivabex.enchexp.engine.RuntimeTrackers;
import java.lang.ref.WeakReference;
import java.nio.file.Path;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class EventRoutingTest {
    @TempDir static Path dir;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll static void load() {
        server = start(dir, null);
        level = server.overworld();
    }

    static ItemStack item(Item item, Object... idLevels) {
        ItemStack s = new ItemStack(item);
        // Arguments alternate id, level. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idLevels.length; i += 2) s.m_41663_(ench((String) idLevels[i]), (Integer) idLevels[i + 1]);
        return s;
    }

    static LivingEntity zombie(Level l, double x, String id) {
        LivingEntity z = EntityType.f_20501_.m_20615_(l);
        z.m_6034_(x, 64, 0);
        // The enchantment rides on a worn chestplate so the mob carries it at level 1.
        z.setItemSlot(CHEST, item(Items.DIAMOND_CHESTPLATE, id, 1));
        l.m_7967_(z);
        return z;
    }

    static boolean ticked(LivingEntity e) {
        MobEffectInstance fatigue = e.getEffect(MobEffects.f_19599_);
        // True only on the tick the effect was just set to 100. By the next tick it has run down,
        // so this tells which ticks fired.
        return fatigue != null && fatigue.getDuration() == 100;
    }

    static long arrows() {
        return level.getEntities().stream().filter(e -> e instanceof Arrow).count();
    }

    @Test
    void hurtRunsHurtSelfThenDamageCalcThenHitAndDeathRunsKill() {
        ServerPlayer p = player(server, 0, 64, 0, MAINHAND, item(Items.DIAMOND_SWORD, "overkill", 2, "lifesteal", 1));
        p.setItemSlot(CHEST, item(Items.DIAMOND_CHESTPLATE, "damage_cap", 1));
        p.m_21153_(10);
        LivingEntity z = zombie(level, 3, "damage_cap");
        z.m_6469_(p.m_269291_().m_269075_(p), 10);
        assertEquals(4, z.m_21223_(), 1e-4);
        // The attacker heals 1.28 per hit: 10 -> 11.28 -> 12.56.
        assertEquals(11.28, p.m_21223_(), 1e-4);
        z.m_6469_(p.m_269291_().m_269075_(p), 10);
        assertTrue(z.isRemoved());
        assertEquals(12.56, p.m_21223_(), 1e-4);
        p.m_6469_(p.m_269291_().m_269075_(p), 10);
        // A self-hit of 10 costs 8 here (12.56 -> 4.56).
        assertEquals(4.56, p.m_21223_(), 1e-4);
    }

    @Test
    void fallBlockArrowAndBowReachTheirHooksAndCooldownsCount() {
        ServerPlayer p = player(server, 200, 64, 0, FEET, item(Items.DIAMOND_BOOTS, "feather_landing", 1));
        // A fall of 13 leaves 12 health at level 1. Level 2 leaves 14 in CombatHandlersTest.
        p.causeFallDamage(13, 1);
        assertEquals(12, p.m_21223_());
        p.setItemSlot(MAINHAND, item(Items.DIAMOND_PICKAXE, "chain_mining", 1, "greed", 1));
        // A stone column at y 60..64. Breaking the bottom clears up to 63 but leaves 64, and five
        // item entities drop nearby.
        for (int y = 60; y < 65; y++) level.m_7731_(new BlockPos(200, y, 9), Blocks.STONE.m_49966_(), 3);
        p.gameMode.destroyBlock(new BlockPos(200, 60, 9));
        assertEquals(Blocks.AIR, level.m_8055_(new BlockPos(200, 63, 9)).m_60734_());
        assertEquals(Blocks.STONE, level.m_8055_(new BlockPos(200, 64, 9)).m_60734_());
        assertEquals(5, level.m_45976_(ItemEntity.class, new AABB(new BlockPos(200, 62, 9)).m_82400_(6)).size());

        p.setItemSlot(MAINHAND, item(Items.BOW, "volley_master", 2));
        LivingEntity z = zombie(level, 203, "immortal");
        Arrow arrow = new Arrow(level, p);
        arrow.setDeltaMovement(new Vec3(0, 0, 4));
        arrow.onHit(new EntityHitResult(z));
        // A direct arrow hit on a mob wearing immortal takes it from 20 to 13.4.
        assertEquals(13.4, z.m_21223_(), 1e-4);

        ItemStack bow = item(Items.BOW, "rain_of_arrows", 1);
        p.setItemSlot(MAINHAND, bow);
        // 72000 - 20: the bow has been drawn for 20 ticks.
        Runnable shoot = () -> ((BowItem) Items.BOW).releaseUsing(bow, level, p, 72000 - 20);
        long a = arrows();
        shoot.run();
        assertEquals(a + 10, arrows());
        tick(level, 10);
        // The cooldown is 160 ticks; 10 have passed, so 150 remain.
        assertEquals(150, RuntimeTrackers.remaining(p, "rain_of_arrows", 160));
        shoot.run();
        // During the cooldown only the bow's own arrow is added.
        assertEquals(a + 11, arrows());
        tick(level, 150);
        shoot.run();
        assertEquals(a + 21, arrows());
        // invalidate drops the player's cooldowns as well.
        EnchantDispatcher.invalidate(p);
        assertEquals(0, RuntimeTrackers.remaining(p, "rain_of_arrows", 160));
    }

    @Test
    void aMarkedMobThatDiesIsNotKeptByTheTrackers() throws InterruptedException {
        // The zombie is made in another method so no local here keeps it reachable. Collection is
        // retried up to 50 times.
        WeakReference<LivingEntity> dead = markedThenKilled();
        for (int i = 0; i < 50 && dead.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(dead.get());
    }

    static WeakReference<LivingEntity> markedThenKilled() {
        ServerPlayer p = player(server, 600, 64, 0, MAINHAND, item(Items.BOW, "hunters_mark", 1));
        LivingEntity z = zombie(level, 603, "vitality");
        new Arrow(level, p).onHit(new EntityHitResult(z));
        assertTrue(RuntimeTrackers.isMarked(z, level.m_46467_()));
        // Once the zombie is dead, the trackers must not hold a strong reference to it, or the
        // weak reference never clears.
        z.m_6667_(level.damageSources().m_269425_());
        return new WeakReference<>(z);
    }

    @Test
    void ticksFireOnTheServerOnlyAtTheirCadences() {
        LivingEntity near = zombie(level, 410, "curse_weakness"), far = zombie(level, 500, "curse_weakness");
        ServerPlayer p = player(server, 400, 64, 0, CHEST, item(Items.DIAMOND_CHESTPLATE, "curse_weakness", 1));
        tick(level, 20); // a sweep may tick near first; its own tick then waits one turn
        for (int i = 0; i < 40; i++) {
            level.tick();
            long t = level.m_46467_();
            // Players fire every 4 ticks and mobs every 10. The entity id offsets the phase, so
            // they don't all fire on the same tick.
            assertEquals((t + p.m_19879_()) % 4 == 0, ticked(p));
            assertEquals((t + near.m_19879_()) % 10 == 0, ticked(near));
            assertEquals((t + far.m_19879_()) % 10 == 0, ticked(far));
        }
        ClientLevel client = new ClientLevel(0);
        LivingEntity mob = zombie(client, 0, "swiftness");
        Player player = new Player(client) {};
        player.setItemSlot(CHEST, item(Items.DIAMOND_CHESTPLATE, "swiftness", 1));
        client.m_7967_(player);
        tick(client, 20);
        // On a client level nothing fires: the mob and the player keep their base speeds.
        assertEquals(0.23, mob.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        assertEquals(0.1, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void dispatchTakesTheHighestLevelSurvivesAThrowAndStopsAtConsume() {
        LivingEntity z = EntityType.f_20501_.m_20615_(level);
        z.setItemSlot(HEAD, item(Items.DIAMOND_HELMET, "immortal", 2));
        z.setItemSlot(OFFHAND, item(Items.DIAMOND_SWORD, "immortal", 1, "barrage", 1, "combo_strike", 1, "execution", 1));
        // This handler throws, and dispatch must go on past it.
        EnchantDispatcher.bind(ench("barrage"), EnchantHook.HURT_SELF, (c, l) -> { throw new IllegalStateException("test"); });
        EnchantDispatcher.bind(ench("combo_strike"), EnchantHook.HURT_SELF, (c, l) -> {
            c.amount(c.amount() / 2);
            return Result.CONSUME;
        });
        // The amount would drop to 0 if this ran, but combo_strike's CONSUME stops dispatch before
        // it.
        EnchantDispatcher.bind(ench("execution"), EnchantHook.HURT_SELF, (c, l) -> {
            c.amount(0);
            return Result.PASS;
        });
        z.m_6469_(level.damageSources().m_269425_(), 10);
        // Immortal comes from the helmet at level 2, not the offhand's level 1.
        assertEquals(18, z.m_21223_(), 1e-4);
    }

    static void tick(Level l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }
}
