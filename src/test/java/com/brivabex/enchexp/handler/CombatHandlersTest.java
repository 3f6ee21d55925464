/*
 * Tests combat, armour and tool enchantments in one server world that TestHost.start creates once
 * for the whole class. Each test calls p to give a fresh player one enchanted item, and each p
 * call moves the player 100 blocks further along x. The test then spawns zombies next to that
 * player with z and sets off the effect through hit, world ticks, direct calls or a bow release.
 * Finally it checks the values read back against hand-worked numbers. Entities are never cleared,
 * so the x spacing is what keeps one test's entities apart from the next.
 */
package com.brivabex.enchexp.handler;

import static com.brivabex.enchexp.TestHost.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.engine.RuntimeTrackers;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CombatHandlersTest {
    @TempDir static Path dir;
    static MinecraftServer s;
    static ServerLevel l;
    /**
     * p adds 100 to this and z reads it, so z must run after the p call it belongs to.
     */
    static int x;

    @BeforeAll static void load() { s = start(dir, null); l = s.overworld(); }

    static ServerPlayer p(EquipmentSlot slot, Item item, String id, int lvl) {
        return player(s, x += 100, 64, 0, slot, enchanted(item, id, lvl));
    }

    static Zombie z(double dx) {
        Zombie z = EntityType.f_20501_.m_20615_(l);
        z.m_6034_(x + dx, 64, 0);
        l.m_7967_(z);
        return z;
    }

    static void hit(LivingEntity a, LivingEntity v, float amount) {
        // The damage source is built from the attacker's own factory: the pattern-bound Player
        // variable goes in when the attacker is a Player, otherwise the entity itself.
        v.m_6469_(a instanceof Player p ? a.m_269291_().m_269075_(p) : a.m_269291_().m_269333_(a), amount);
    }

    static void ticks(int n) { for (int i = 0; i < n; i++) l.tick(); }

    /**
     * The 1e-4 tolerance absorbs float rounding in values such as 11.2, which a float cannot hold
     * exactly.
     */
    static void eq(double expected, double actual) { assertEquals(expected, actual, 1e-4); }

    @Test void unbreakable() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "unbreakable", 1);
        // The stack's damage is set to 100 directly, and a single tick must bring m_41773_ back to
        // 0.
        p.m_21205_().m_41721_(100);
        ticks(1);
        assertEquals(0, p.m_21205_().m_41773_());
    }

    @Test void lifesteal() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "lifesteal", 2);
        p.m_21153_(10);
        hit(p, z(1), 10);
        // 11.2 is the starting 10 plus 1.2, which is 12% of the 10 dealt at level 2.
        eq(11.2, p.m_21223_());
    }

    @Test void execution() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "execution", 3);
        Zombie a = z(1), b = z(3);
        a.m_21153_(5);
        b.m_21051_(Attributes.MAX_HEALTH).setBaseValue(150);
        b.m_21153_(30);
        hit(p, a, .5f);
        hit(p, b, 1);
        // a loses 4.5 from a 0.5 hit and b loses 5.5 from a 1 hit, so each loses more than the hit
        // dealt. a starts at 5 on the default maximum and b at 30 of a maximum raised to 150.
        eq(.5, a.m_21223_());
        eq(24.5, b.m_21223_());
    }

    @Test void armorPierce() {
        Zombie v;
        hit(p(MAINHAND, DIAMOND_SWORD, "armor_pierce", 4), v = z(1), 10);
        // Java evaluates arguments left to right, so p runs before z(1) and the zombie lands
        // beside this test's player.
        eq(10 - 10 * .64 / 20.64, v.m_21223_());
    }

    @Test void greaterSweep() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "greater_sweep", 1);
        Zombie a = z(1), b = z(3.9), c = z(5);
        hit(p, a, 8);
        eq(12, a.m_21223_());
        // Only a is hit for 8. b at offset 3.9 must still lose 2, while c at 5 must stay at 20.
        eq(18, b.m_21223_());
        eq(20, c.m_21223_());
    }

    @Test void comboStrike() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "combo_strike", 1);
        Zombie v = z(1);
        for (int i = 0; i < 3; i++) hit(p, v, 4);
        // Three hits of 4 take 12, plus an extra .24 on the second hit and .48 on the third.
        eq(20 - 12 - .24 - .48, v.m_21223_());
        ticks(61);
        hit(p, v, 4);
        // After 61 ticks a hit of 4 takes exactly 4, from 7.28 down to 3.28, so no extra damage
        // carries over the pause.
        eq(3.28, v.m_21223_());
    }

    @Test void bloodFury() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "blood_fury", 2);
        p.m_21153_(4.4f);
        Zombie v;
        hit(p, v = z(1), 10);
        // The zombie loses 11.2 from a 10 hit while the player sits at 4.4.
        eq(8.8, v.m_21223_());
    }

    @Test void thornedRetort() {
        ServerPlayer p = p(CHEST, DIAMOND_CHESTPLATE, "thorned_retort", 1);
        Zombie a = z(1);
        hit(a, p, 10);
        // The zombie attacker loses 1.5 and the player still takes the full 10.
        eq(18.5, a.m_21223_());
        eq(10, p.m_21223_());
    }

    @Test void bulwark() {
        ServerPlayer p = p(FEET, DIAMOND_BOOTS, "bulwark", 4);
        Zombie a = z(1);
        ticks(24);
        hit(a, p, 10);
        // After 24 still ticks, a 10 hit costs only 8.
        eq(12, p.m_21223_());
        p.m_6034_(x, 64, 1);
        ticks(4);
        hit(a, p, 5);
        // After the player moves one block along z, a 5 hit costs the full 5.
        eq(7, p.m_21223_());
    }

    @Test void swiftness() {
        ServerPlayer p = p(LEGS, DIAMOND_LEGGINGS, "swiftness", 1);
        ticks(4);
        eq(.105, p.m_21051_(Attributes.f_22279_).getValue());
        p.m_6844_(LEGS).m_41663_(ench("swiftness"), 3);
        ticks(4);
        eq(.112, p.m_21051_(Attributes.f_22279_).getValue());
    }

    @Test void deepDive() {
        ServerPlayer p = p(HEAD, DIAMOND_HELMET, "deep_dive", 1);
        l.m_7731_(new BlockPos(x, 65, 0), Blocks.WATER.m_49966_(), 3);
        p.m_20301_(100);
        ticks(4);
        assertEquals(101, p.m_20146_());
        p.m_6844_(HEAD).m_41663_(ench("deep_dive"), 3);
        ticks(4);
        assertEquals(104, p.m_20146_());
    }

    @Test void eagleEye() {
        ServerPlayer p = p(HEAD, DIAMOND_HELMET, "eagle_eye", 2);
        l.setLightLevel(8);
        ticks(4);
        assertFalse(p.m_21023_(MobEffects.f_19611_));
        l.setLightLevel(7);
        // The loop stops on the tick the effect first appears, so the duration checked below has
        // not been ticked down any further.
        for (int i = 0; i < 4 && !p.m_21023_(MobEffects.f_19611_); i++) l.tick();
        l.setLightLevel(15);
        // Light is raised back to 15 without another tick, so the assertion still sees the freshly
        // applied 140.
        assertEquals(140, p.getEffect(MobEffects.f_19611_).getDuration());
    }

    @Test void featherLanding() {
        ServerPlayer p = p(FEET, DIAMOND_BOOTS, "feather_landing", 2);
        p.causeFallDamage(13, 1);
        // The call leaves m_21223_ at 14, a loss of 6.
        eq(14, p.m_21223_());
    }

    @Test void huntersMark() {
        ServerPlayer p = p(MAINHAND, BOW, "hunters_mark", 1);
        Zombie v = z(1);
        Arrow a = new Arrow(l, p);
        a.setDeltaMovement(new Vec3(1, 0, 0));
        a.onHit(new EntityHitResult(v));
        long t = l.m_46467_();
        assertTrue(RuntimeTrackers.isMarked(v, t + 60));
        // The time is read after onHit, so the mark must hold through t + 60 and be gone at t +
        // 61.
        assertFalse(RuntimeTrackers.isMarked(v, t + 61));
    }

    @Test void barrage() {
        // The seed is fixed before the bow release so that its random rolls repeat on every run.
        l.f_46441_.setSeed(0);
        ServerPlayer p = p(MAINHAND, BOW, "barrage", 3);
        ((BowItem) BOW).releaseUsing(p.m_21205_(), l, p, 72000 - 20);
        // Passing 72000 - 20 as the remaining use time means a 20-tick draw, and all 3 arrows must
        // lie within the player's box grown by 1.
        assertEquals(3, l.m_45976_(Arrow.class, p.m_20191_().m_82400_(1)).size());
    }

    @Test void gluttony() {
        ServerPlayer p = p(MAINHAND, DIAMOND_SWORD, "gluttony", 1);
        p.m_36324_().m_38705_(10);
        hit(p, z(1), 20);
        assertEquals(12, p.m_36324_().m_38702_());
        // One hit of 20 raises m_38702_ from 10 to 12 and leaves the sword at damage 3.
        assertEquals(3, p.m_21205_().m_41773_());
    }

    @Test void curseOfBindingPlus() {
        ServerPlayer p = p(CHEST, DIAMOND_CHESTPLATE, "curse_of_binding_plus", 1);
        ticks(4);
        assertEquals(2, p.m_21230_());
    }
}
