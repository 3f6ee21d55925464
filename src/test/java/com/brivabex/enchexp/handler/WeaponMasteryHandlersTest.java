/*
 * Tests the five weapon masteries with level-1 items. Each test makes a player with p(), then
 * zombies with z() at offsets along z. It lands either two melee hits of 5 (hit2) or two arrows at
 * speed 3 along z (shoot2) on the first zombie, then checks every zombie's health and effects. hp
 * joins the healths with spaces in argument order.
 */
package com.brivabex.enchexp.handler;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.TestHost;
import java.nio.file.Path;
import java.util.stream.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class WeaponMasteryHandlersTest {
    @TempDir static Path dir;
    static ServerLevel L;
    static int x;

    @BeforeAll static void load() { L = TestHost.start(dir, null).overworld(); }

    static ServerPlayer p(Item i, String id) {
        // x moves on by 100 before each player is made and z() reuses it, so zombies must be made
        // after p() in each test to share its column.
        return TestHost.player(L.m_7654_(), x += 100, 0, 0, EquipmentSlot.MAINHAND, TestHost.enchanted(i, id, 1));
    }
    static LivingEntity z(double dz) {
        LivingEntity z = EntityType.f_20501_.m_20615_(L);
        z.m_6034_(x, 0, dz);
        L.m_7967_(z);
        return z;
    }
    static void hit2(LivingEntity v, ServerPlayer p) {
        for (int i = 0; i < 2; i++) v.m_6469_(p.m_269291_().m_269075_(p), 5);
    }
    static void shoot2(LivingEntity v, ServerPlayer p) {
        for (int i = 0; i < 2; i++) {
            Arrow a = new Arrow(L, p);
            a.setDeltaMovement(new Vec3(0, 0, 3));
            a.onHit(new EntityHitResult(v));
        }
    }
    static String hp(LivingEntity... es) { return Stream.of(es).map(e -> "" + e.m_21223_()).collect(Collectors.joining(" ")); }
    static void fx(LivingEntity e, MobEffect m, int dur, int amp) {
        MobEffectInstance i = e.getEffect(m);
        assertEquals(dur + "/" + amp, i.getDuration() + "/" + i.getAmplifier());
    }

    @Test void bladeMastery() {
        var p = p(DIAMOND_SWORD, "blade_mastery");
        var a = z(2); var b = z(4); var c = z(-0.5);
        hit2(a, p);
        // The hit zombie loses 13 from two hits of 5, the one at z 4 loses 2, and the one at z
        // −0.5 is untouched.
        assertEquals("7.0 18.0 20.0", hp(a, b, c));
    }
    @Test void cleavingMomentum() {
        var p = p(DIAMOND_AXE, "cleaving_momentum");
        var a = z(2); var b = z(4); var c = z(-2);
        hit2(a, p);
        assertEquals("8.0 18.0 20.0", hp(a, b, c));
        fx(b, f_19597_, 60, 1);
        fx(b, f_19613_, 60, 0);
        // The zombie at z −2 has an empty m_21220_.
        assertTrue(c.m_21220_().isEmpty());
    }
    @Test void tidalJudgment() {
        var p = p(TRIDENT, "tidal_judgment");
        L.m_7731_(new BlockPos(x, 0, 0), Blocks.WATER.m_49966_(), 3);
        var a = z(2);
        hit2(a, p);
        assertEquals(1, L.getEntities().stream().filter(e -> e instanceof LightningBolt l && l.getCause() == p && l.m_20182_().toString().equals(a.m_20182_().toString())).count());
        // Exactly one LightningBolt, caused by the player, appears at the zombie's position. The
        // zombie's m_20184_ has a negative z, back toward the player at z 0.
        assertEquals("(0.0, 0.2, -0.8)", a.m_20184_().toString());
    }
    @Test void deadeye() {
        var p = p(BOW, "deadeye");
        var a = z(3); var b = z(5); var c = z(-2);
        shoot2(a, p);
        assertEquals("8.0 18.0 20.0", hp(a, b, c));
    }
    @Test void overcharge() {
        var p = p(CROSSBOW, "overcharge");
        var a = z(3); var b = z(5);
        shoot2(a, p);
        // The hit zombie loses 15 from two arrows and the one at z 5 loses 3.
        assertEquals("5.0 17.0", hp(a, b));
        fx(b, f_19620_, 30, 0);
    }
}
