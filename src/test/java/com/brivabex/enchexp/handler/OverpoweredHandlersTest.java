/*
 * Tests high-power enchantments in one shared server world, with most players at x 0 and each
 * block scenario at its own z. Helpers build sword, chestplate and pickaxe holders, spawn zombies,
 * deliver hits and break blocks through the player's gameMode. box both fills and counts a block
 * region; passed a null block it only counts. Each test asserts the values read back after one
 * hit, block break, bow release or capped tick loop.
 */
package com.brivabex.enchexp.handler;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.TestHost;
import com.brivabex.enchexp.engine.RuntimeTrackers;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class OverpoweredHandlersTest {
    @TempDir static Path dir;
    static ServerLevel L;
    @BeforeAll static void load() { L = TestHost.start(dir, null).overworld(); }
    /**
     * Only entities are removed, and placed blocks stay. That is why the block tests sit at
     * separate z values (100, 200, 300, 400, 500, 600).
     */
    @AfterEach void clear() { L.getEntities().forEach(Entity::m_146870_); }
    static ServerPlayer pl(double x, EquipmentSlot s, ItemStack st) { return TestHost.player(L.m_7654_(), x, 64, 0, s, st); }
    static ServerPlayer p(EquipmentSlot s, Item i, String id, int lv) { return pl(0, s, TestHost.enchanted(i, id, lv)); }
    static ServerPlayer sword(String id, int lv) { return p(MAINHAND, Items.DIAMOND_SWORD, id, lv); }
    static ServerPlayer armour(String id, int lv) { return p(CHEST, Items.DIAMOND_CHESTPLATE, id, lv); }
    static ServerPlayer pick(String id, int lv) { return p(MAINHAND, Items.DIAMOND_PICKAXE, id, lv); }
    static Zombie z(double x, double z) { Zombie m = EntityType.f_20501_.m_20615_(L); m.m_6034_(x, 64, z); L.m_7967_(m); return m; }
    static void hit(LivingEntity a, LivingEntity v, float n) { v.m_6469_(a instanceof Player p ? a.m_269291_().m_269075_(p) : a.m_269291_().m_269333_(a), n); }
    static float h(LivingEntity e) { return e.m_21223_(); }
    static int amp(LivingEntity e, MobEffect m) { return e.getEffect(m).getAmplifier(); }
    /**
     * Stops as soon as until returns true, so it runs at most n ticks.
     */
    static void tick(int n, BooleanSupplier until) { for (int i = 0; i < n && !until.getAsBoolean(); i++) L.tick(); }
    static long count(Class<?> c) { return L.getEntities().stream().filter(c::isInstance).count(); }
    static List<Double> motion(Entity e) { Vec3 v = e.m_20184_(); return List.of(v.f_82479_, v.f_82480_, v.f_82481_); }
    /**
     * Visits every position in the inclusive box and places b's default state there when b is not
     * null. It counts the positions whose m_8055_ state fails m_60795_. For example, (-3,62,198)
     * to (3,64,202) is 7 by 3 by 5, which is 105 positions.
     */
    static int box(int x0, int y0, int z0, int x1, int y1, int z1, Block b) {
        int n = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos q = new BlockPos(x, y, z);
            if (b != null) L.m_7731_(q, b.m_49966_(), 3);
            if (!L.m_8055_(q).m_60795_()) n++;
        }
        return n;
    }
    /**
     * Places b at y 64, then returns what destroyBlock returns for that same spot.
     */
    static boolean breakAt(ServerPlayer p, int x, int z, Block b) { box(x, 64, z, x, 64, z, b); return p.gameMode.destroyBlock(new BlockPos(x, 64, z)); }
    /**
     * A hit of 5 takes 9, and overkill's hit of 4 below takes 8.
     */
    @Test void annihilation() { Zombie v = z(1, 0); hit(sword("annihilation", 2), v, 5); assertEquals(11, h(v)); }
    @Test void overkill() { Zombie v = z(1, 0); hit(sword("overkill", 2), v, 4); assertEquals(12, h(v)); }
    /**
     * With the attacker at 10, a hit of 4 takes 10.
     */
    @Test void berserk() { ServerPlayer p = sword("berserk", 3); p.m_21153_(10); Zombie v = z(1, 0); hit(p, v, 4); assertEquals(10, h(v)); }
    @Test void soulHarvest() {
        ServerPlayer p = sword("soul_harvest", 3); Zombie a = z(1, 0), b = z(2, 0);
        hit(p, a, 20); hit(p, b, 10);
        // After the 20 hit on a, the 10 hit on b takes 11.8. The next hit of 1 takes exactly 1, so
        // the 1.8 extra lands only on the hit right after.
        assertFalse(a.m_6084_()); assertEquals(8.2f, h(b), 1e-4f);
        hit(p, b, 1); assertEquals(7.2f, h(b), 1e-4f);
    }
    /**
     * The 5 hit takes 9 from the zombie and lifts the player from 10 to 14.
     */
    @Test void voidEdge() { ServerPlayer p = sword("void_edge", 2); p.m_21153_(10); Zombie v = z(1, 0); hit(p, v, 5); assertEquals(11, h(v)); assertEquals(14, h(p)); }
    @Test void thunderous() {
        ServerPlayer p = sword("thunderous", 3); Zombie v = z(1, 0);
        L.f_46441_.setSeed(12345); hit(p, v, 1);
        LightningBolt b = (LightningBolt) L.getEntities().stream().filter(e -> e instanceof LightningBolt).findFirst().get();
        // The seed is fixed so the chance roll repeats. The bolt found must name p as its cause
        // and sit at x 1, the zombie's x.
        assertSame(p, b.getCause()); assertEquals(1, b.m_20185_());
    }
    @Test void immortal() { ServerPlayer p = armour("immortal", 2); hit(z(1, 0), p, 10); assertEquals(16, h(p), 1e-4f); }
    /**
     * A 10 hit costs immortal 4, and damage_cap lets a 15 hit cost only 6.
     */
    @Test void damageCap() { ServerPlayer p = armour("damage_cap", 2); hit(z(1, 0), p, 15); assertEquals(14, h(p), 1e-4f); }
    @Test void phoenix() {
        ServerPlayer p = armour("phoenix", 1); p.m_21153_(5); Zombie m = z(1, 0);
        hit(m, p, 10);
        // A 10 hit at 5 would leave nothing, yet the player ends at 20 with three effects.
        assertEquals(20, h(p)); assertEquals(4, amp(p, f_19606_)); assertEquals(3, amp(p, f_19605_)); assertEquals(1, amp(p, f_19617_));
        // A second hit of 25 must kill, so the first rescue does not repeat right away.
        hit(m, p, 25); assertFalse(p.m_6084_());
    }
    @Test void blink() {
        L.f_46441_.setSeed(1); ServerPlayer p = armour("blink", 1);
        hit(z(1, 0), p, 5);
        // With seed 1 the 5 hit costs nothing, the player ends at y 64.5, and a 60-tick entry is
        // recorded under blink.
        assertEquals(20, h(p)); assertEquals(64.5, p.m_20186_()); assertEquals(60, RuntimeTrackers.remaining(p, "blink", 60));
    }
    /**
     * The 6 hit reaches the player in full, and the attacker loses 3.
     */
    @Test void rebound() { ServerPlayer p = armour("rebound", 1); Zombie m = z(1, 0); hit(m, p, 6); assertEquals(17, h(m)); assertEquals(14, h(p)); }
    @Test void greed() { breakAt(pick("greed", 2), 0, 100, Blocks.STONE); assertEquals(3, count(ItemEntity.class)); }
    @Test void excavation() {
        ServerPlayer p = pick("excavation", 1);
        assertEquals(105, box(-3, 62, 198, 3, 64, 202, Blocks.DIRT));
        p.gameMode.destroyBlock(new BlockPos(0, 64, 200));
        // 105 minus 65 leaves 40 blocks cleared, exactly the 4 by 2 by 5 box from x -2 to 1 and y
        // 63 to 64, which the second count shows empty.
        assertEquals(65, box(-3, 62, 198, 3, 64, 202, null)); assertEquals(0, box(-2, 63, 198, 1, 64, 202, null));
    }
    /**
     * The zombie stands 3 blocks from the broken ore and ends at 3.25.
     */
    @Test void prospectingBoom() { ServerPlayer p = pick("prospecting_boom", 1); Zombie m = z(0, 303); breakAt(p, 0, 300, Blocks.IRON_ORE); assertEquals(3.25f, h(m), 1e-4f); }
    @Test void magnetism() {
        ServerPlayer p = pick("magnetism", 1);
        // Slots 1 to 35 are full, so slot 0 is the only free space.
        for (int i = 1; i < 36; i++) p.m_150109_().setItem(i, new ItemStack(Items.DIRT, 64));
        breakAt(p, 0, 400, Blocks.STONE);
        assertSame(Items.STONE, p.m_150109_().m_8020_(0).m_41720_()); assertEquals(1, count(ItemEntity.class));
        p.m_150109_().setItem(0, new ItemStack(Items.DIRT, 64));
        // With slot 0 full as well, the second break leaves 2 more item entities, 3 in all.
        breakAt(p, 1, 400, Blocks.STONE); assertEquals(3, count(ItemEntity.class));
    }
    @Test void timeWarp() {
        ServerPlayer p = armour("time_warp", 1); tick(40, () -> p.m_21023_(f_19596_));
        // The loop ends on the tick the first effect appears, so the timer entry is still at its
        // full 400.
        assertEquals(2, amp(p, f_19596_)); assertEquals(1, amp(p, f_19603_)); assertEquals(2, amp(p, f_19598_)); assertEquals(400, RuntimeTrackers.remaining(p, "time_warp", 400));
    }
    @Test void flight() {
        ServerPlayer p = p(FEET, Items.DIAMOND_BOOTS, "flight", 1); tick(12, () -> false);
        // After 12 ticks the flag is set and abilityUpdates is exactly 1.
        assertTrue(p.m_150110_().f_35936_); assertEquals(1, p.abilityUpdates);
    }
    @Test void rainOfArrows() {
        ItemStack bow = TestHost.enchanted(Items.BOW, "rain_of_arrows", 1); ServerPlayer p = pl(0, MAINHAND, bow);
        ((BowItem) Items.BOW).releaseUsing(bow, L, p, 72000 - 20);
        Arrow a = (Arrow) L.getEntities().get(1), b = (Arrow) L.getEntities().get(9);
        // 10 arrows are expected, and the entries at indices 1 and 9 carry yaw -12 and 12. b's
        // m_36789_ must be 6, and a must only be picked up in creative.
        assertEquals(10, count(Arrow.class)); assertEquals(-12, a.m_146908_()); assertEquals(12, b.m_146908_()); assertEquals(6, b.m_36789_()); assertSame(AbstractArrow.Pickup.CREATIVE_ONLY, a.f_36705_);
        ((BowItem) Items.BOW).releaseUsing(bow, L, p, 72000 - 20); assertEquals(11, count(Arrow.class));
    }
    @Test void meteor() {
        Arrow a = new Arrow(L, p(MAINHAND, Items.BOW, "meteor", 1)); Zombie v = z(0, 500), m = z(0, 502);
        a.setDeltaMovement(new Vec3(0, 0, 1)); a.onHit(new EntityHitResult(v));
        // The struck zombie dies, and the zombie 2 blocks from it ends at 8.5.
        assertFalse(v.m_6084_()); assertEquals(8.5f, h(m), 1e-4f);
    }
    @Test void chainLightning() {
        ServerPlayer p = sword("chain_lightning", 1); Zombie v = z(0, 600);
        List<Zombie> n = List.of(z(1, 600), z(2, 600), z(3, 600), z(4, 600), z(-1, 600), z(0, 606));
        int parts = L.getParticleCount(); hit(p, v, 1);
        // The zombies 1 to 4 along +x each lose 2. The one at x -1 and the one 6 away along z stay
        // at 20, and 40 particles are added.
        assertEquals(List.of(18f, 18f, 18f, 18f, 20f, 20f), n.stream().map(e -> h(e)).toList()); assertEquals(parts + 40, L.getParticleCount());
    }
    @Test void shockwaveNova() {
        ServerPlayer p = sword("shockwave_nova", 1); Zombie v = z(2, 0), s = z(0, 3), f = z(10, 0);
        hit(p, v, 1); hit(p, v, 1);
        // Two hits of 1 take 5 in all from v at distance 2, s at distance 3 loses 3, and f at
        // distance 10 is untouched.
        assertEquals(List.of(15f, 17f, 20f), Stream.of(v, s, f).map(e -> h(e)).toList());
        // Each zombie is pushed 1.5 along its own direction from the origin and 0.8 upward.
        assertEquals(List.of(1.5, 0.8, 0.0), motion(v)); assertEquals(List.of(0.0, 0.8, 1.5), motion(s));
    }
    @Test void overheal() {
        ServerPlayer p = armour("overheal", 2), q = armour("overheal", 2); q.m_21153_(19);
        tick(40, () -> p.m_21023_(f_19617_)); tick(4, () -> false);
        // After 4 more ticks the duration has fallen from 200 to 196. q, set to 19, never gets the
        // effect.
        assertEquals(2, amp(p, f_19617_)); assertEquals(196, p.getEffect(f_19617_).getDuration()); assertFalse(q.m_21023_(f_19617_));
    }
    @Test void vampiricAura() {
        ServerPlayer p = armour("vampiric_aura", 2), a = pl(5, HEAD, ItemStack.f_41583_), f = pl(15, HEAD, ItemStack.f_41583_); Zombie v = z(0, 1);
        a.m_21153_(10); f.m_21153_(10); hit(p, v, 6);
        // The 6 hit lifts a, 5 blocks away, from 10 to 13, while f, 15 blocks away, stays at 10.
        assertEquals(List.of(13f, 10f, 14f), Stream.of(a, f, v).map(e -> h(e)).toList());
    }
    @Test void lastStand() {
        ServerPlayer p = armour("last_stand", 2); p.m_21153_(4); Zombie m = z(1, 0);
        hit(m, p, 1); hit(p, m, 5);
        // At 4 the player takes the full 1, and its own 5 hit takes 13 from the zombie.
        assertEquals(3, h(p), 1e-4f); assertEquals(7, h(m), 1e-4f);
    }
}
