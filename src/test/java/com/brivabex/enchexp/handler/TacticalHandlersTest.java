/*
 * Tests mid-tier enchantments in one shared world, with each p call moving the player 100 blocks
 * further along x at y 0. z spawns a zombie at that x, offset along z. Unlike the other classes,
 * hit here takes the victim first and the attacker second. fx compares duration and amplifier as
 * one string so that a failure shows both.
 */
package com.brivabex.enchexp.handler;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivabex.enchexp.TestHost;
import com.brivabex.enchexp.engine.RuntimeTrackers;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TacticalHandlersTest {
    @TempDir static Path dir;
    static ServerLevel L;
    static int x;

    @BeforeAll static void load() { L = TestHost.start(dir, null).overworld(); }

    static ServerPlayer p(EquipmentSlot s, Item i, String id, int lvl) {
        return TestHost.player(L.m_7654_(), x += 100, 0, 0, s, TestHost.enchanted(i, id, lvl));
    }
    static LivingEntity z(double dz) {
        LivingEntity z = EntityType.f_20501_.m_20615_(L);
        z.m_6034_(x, 0, dz);
        L.m_7967_(z);
        return z;
    }
    /**
     * Argument order is victim then attacker, so hit(a, p, 5) means p strikes a.
     */
    static void hit(LivingEntity v, LivingEntity a, float n) {
        v.m_6469_(a instanceof Player pl ? a.m_269291_().m_269075_(pl) : a.m_269291_().m_269333_(a), n);
    }
    static void ticks(int n) { for (int i = 0; i < n; i++) L.tick(); }
    static void fx(LivingEntity e, MobEffect m, int dur, int amp) {
        MobEffectInstance i = e.getEffect(m);
        // getEffect returns null when the effect is absent, so a missing effect fails with an
        // exception here.
        assertEquals(dur + "/" + amp, i.getDuration() + "/" + i.getAmplifier());
    }
    static BlockPos put(int y, Block b) {
        BlockPos pos = new BlockPos(x, y, 0);
        L.m_7731_(pos, b.m_49966_(), 3);
        return pos;
    }

    @Test void shockwave() {
        var p = p(MAINHAND, DIAMOND_SWORD, "shockwave", 1);
        var a = z(1); var b = z(3);
        hit(a, p, 5);
        assertEquals(13.8f, a.m_21223_(), 1e-4);
        assertEquals(18.8f, b.m_21223_(), 1e-4);
        // The 5 hit takes 6.2 from a and 1.2 from b, 3 blocks away, and launches b with motion (0,
        // 0.35, 0.6).
        assertEquals("(0.0, 0.35, 0.6)", b.m_20184_().toString());
    }
    @Test void bloodlust() {
        var p = p(MAINHAND, DIAMOND_SWORD, "bloodlust", 1);
        for (int i = 0; i < 5; i++) hit(z(1), p, 20);
        // Five fresh zombies are each hit for 20, yet the count must stop at 4.
        assertEquals(4, RuntimeTrackers.of(p).comboStacks);
    }
    @Test void retribution() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "retribution", 1); var z = z(1);
        hit(p, z, 10);
        assertEquals(10f, p.m_21223_());
        // The player takes the full 10, and the attacking zombie loses 3.
        assertEquals(17f, z.m_21223_(), 1e-4);
    }
    @Test void stagger() {
        var z = z(1);
        hit(z, p(MAINHAND, DIAMOND_SWORD, "stagger", 2), 1);
        fx(z, f_19597_, 40, 1);
    }
    @Test void undying() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "undying", 1);
        hit(p, z(1), 25);
        // A 25 hit exceeds the starting 20, yet the player ends at 1.
        assertEquals(1f, p.m_21223_());
        fx(p, f_19617_, 60, 1);
        fx(p, f_19605_, 60, 0);
    }
    @Test void vitality() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "vitality", 1);
        p.m_21153_(10);
        ticks(8);
        // Eight ticks add 0.6 to the 10.
        assertEquals(10.6f, p.m_21223_(), 1e-4);
    }
    @Test void satiation() {
        var f = p(CHEST, DIAMOND_CHESTPLATE, "satiation", 3).m_36324_();
        f.m_38705_(10);
        // Ticks until m_38702_ moves off 10, capped at 4000 ticks so a broken effect fails instead
        // of hanging.
        for (int i = 0; i < 4000 && f.m_38702_() == 10; i++) L.tick();
        assertEquals(11, f.m_38702_());
    }
    @Test void focus() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "focus", 3);
        new ExperienceOrb(L, x, 0, 0, 10).playerTouch(p);
        // An orb worth 10 gives a total of 13.
        assertEquals(13, p.totalExperience);
    }
    @Test void battleTrance() {
        var p = p(MAINHAND, DIAMOND_SWORD, "battle_trance", 2);
        hit(z(1), p, 20);
        fx(p, f_19598_, 80, 1);
    }
    @Test void aegis() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "aegis", 3);
        hit(p, z(1), 10);
        // The 10 hit costs 7.5.
        assertEquals(12.5f, p.m_21223_(), 1e-4);
        fx(p, f_19617_, 100, 2);
    }
    @Test void minersRhythm() {
        var p = p(MAINHAND, DIAMOND_PICKAXE, "miners_rhythm", 2);
        p.gameMode.destroyBlock(put(5, Blocks.STONE));
        fx(p, f_19598_, 200, 1);
    }
    @Test void richVein() {
        var p = p(MAINHAND, DIAMOND_PICKAXE, "rich_vein", 1);
        BlockPos b = put(5, Blocks.IRON_ORE);
        p.gameMode.destroyBlock(b);
        // Counts only the iron ore item entities inside the broken block's own box, and there must
        // be 2.
        assertEquals(2, L.m_45976_(ItemEntity.class, new AABB(b)).stream().filter(i -> i.getItem().m_150930_(IRON_ORE)).count());
    }
    @Test void terraform() {
        var p = p(MAINHAND, DIAMOND_PICKAXE, "terraform", 1);
        BlockPos b = put(20, Blocks.DIRT);
        for (Direction d : Direction.values()) L.m_7731_(b.m_121945_(d), (d == Direction.UP ? Blocks.STONE : Blocks.DIRT).m_49966_(), 3);
        p.gameMode.destroyBlock(b);
        String s = "";
        for (Direction d : Direction.values()) s += L.m_8055_(b.m_121945_(d)).m_60795_() ? 0 : 1;
        // Direction.values() runs DOWN, UP, NORTH, SOUTH, WEST, EAST, with 0 where m_60795_ holds.
        // So the dirt below, north and south is cleared, while the stone above and the dirt west
        // and east remain.
        assertEquals("010011", s);
    }
    @Test void sniper() {
        var p = p(MAINHAND, BOW, "sniper", 2); var z = z(3);
        Arrow a = new Arrow(L, p);
        a.setDeltaMovement(new Vec3(0, 0, 3));
        a.onHit(new EntityHitResult(z));
        // An arrow moving at speed 3 brings the zombie to 11.75.
        assertEquals(11.75f, z.m_21223_(), 1e-4);
    }
    @Test void warding() {
        var p = p(CHEST, DIAMOND_CHESTPLATE, "warding", 1);
        for (MobEffect m : List.of(f_19596_, f_19597_, f_19613_)) p.m_7292_(new MobEffectInstance(m, 100, 0));
        ticks(8);
        // After 8 ticks only the first and third effects are left, in their original order.
        assertEquals(List.of(f_19596_, f_19613_), p.m_21220_().stream().map(MobEffectInstance::m_19544_).toList());
    }
}
