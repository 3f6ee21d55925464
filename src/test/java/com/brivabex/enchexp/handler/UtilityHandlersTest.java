/*
 * Exercises the utility enchantments one effect at a time. Each test gives a player at y 64 a
 * single enchanted item in one slot, drives a game event by hand and checks health, effects,
 * drops, experience or air. The events are an arrow's onHit, a damage call, a block break, a fall
 * or a few level ticks. All tests share one level, and every entity is passed to m_146870_ after
 * each test. Tests that place blocks use their own x column (500, 600, 700 and so on) so that
 * their blocks and drops stay apart.
 */
package com.brivabex.enchexp.handler;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.TestHost;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilityHandlersTest {
    @TempDir static Path dir;
    static ServerLevel level;

    @BeforeAll static void load() { level = TestHost.start(dir, null).overworld(); }

    @AfterEach void clear() { level.getEntities().forEach(Entity::m_146870_); }

    static ServerPlayer player(int x, EquipmentSlot slot, Item item, String id, int lvl) {
        return TestHost.player(level.m_7654_(), x, 64, 0, slot, TestHost.enchanted(item, id, lvl));
    }

    static Zombie zombie(double x) {
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_6034_(x, 64, 0);
        level.m_7967_(z);
        return z;
    }

    static void shoot(ServerPlayer p, LivingEntity t) {
        Arrow a = new Arrow(level, p);
        // onHit is called at once, so the arrow never flies and this velocity is the only speed
        // the hit sees.
        a.setDeltaMovement(new Vec3(3, 0, 0));
        a.onHit(new EntityHitResult(t));
    }

    static void hit(LivingEntity victim, LivingEntity by, float amount) {
        victim.m_6469_(by.m_269291_().m_269333_(by), amount);
    }

    static void tickUntil(BooleanSupplier done) {
        // Ticks at most four times and stops early once done holds; the assertion after each call
        // decides the outcome, so a condition met only later fails there.
        for (int i = 0; i < 4 && !done.getAsBoolean(); i++) level.tick();
    }

    static BlockPos set(int x, int y, int z, Block b) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, b.m_49966_(), 3);
        return pos;
    }

    static long drops(Item item) {
        // Counts item entities rather than items, so one entity holding a stack of two counts
        // once.
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(item)).count();
    }

    static void has(LivingEntity e, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance i = e.getEffect(effect);
        // Duration and amplifier go into one string so that a mismatch shows both; an absent
        // effect gives null from getEffect and fails with a NullPointerException instead.
        assertEquals(duration + "/" + amplifier, i.getDuration() + "/" + i.getAmplifier());
    }

    @Test void volleyMasterHitsAgainForItsShareOfTheArrowSpeed() {
        Zombie z = zombie(3);
        shoot(player(0, MAINHAND, Items.BOW, "volley_master", 3), z);
        // The expected health is 20 − 0.35 × 3 − 6 = 12.95.
        assertEquals(20 - 0.35f * 3 - 6, z.m_21223_(), 1e-4);
    }

    @Test void piercingShotSplashesOnlyTheFirstNeighbour() {
        Zombie t = zombie(3), first = zombie(5), second = zombie(6);
        shoot(player(0, MAINHAND, Items.BOW, "piercing_shot", 2), t);
        assertEquals(18, first.m_21223_(), 1e-4);
        // The zombies stand at x 3, 5 and 6: the one at 5 loses 2 and the one at 6 loses nothing.
        assertEquals(20, second.m_21223_());
    }

    @Test void flameTrailSetsTheTargetAlight() {
        Zombie z = zombie(3);
        shoot(player(0, MAINHAND, Items.BOW, "flame_trail", 1), z);
        assertEquals(100, z.getRemainingFireTicks());
    }

    @Test void arcaneFocusRegeneratesTheHurtWearer() {
        ServerPlayer p = player(0, CHEST, Items.DIAMOND_CHESTPLATE, "arcane_focus", 3);
        Zombie z = zombie(3);
        // Seeding the level's random source keeps the roll behind this effect repeatable.
        level.f_46441_.setSeed(-1);
        hit(p, z, 1);
        has(p, MobEffects.f_19605_, 120, 0);
    }

    @Test void spellShieldCutsTheDamageItsWearerTakesNotDeals() {
        ServerPlayer p = player(0, CHEST, Items.DIAMOND_CHESTPLATE, "spell_shield", 4);
        Zombie z = zombie(3);
        hit(p, z, 10);
        hit(z, p, 10);
        // The wearer, hit for 10, ends at 14.5; the zombie the wearer hits for 10 ends at 10.
        assertEquals(14.5f, p.m_21223_(), 1e-4);
        assertEquals(10, z.m_21223_());
    }

    @Test void prospectorGivesOneXpPerOreInTheCube() {
        ServerPlayer p = player(500, MAINHAND, Items.DIAMOND_PICKAXE, "prospector", 1);
        set(505, 55, 5, Blocks.COAL_ORE);
        set(495, 60, 0, Blocks.DEEPSLATE_IRON_ORE);
        set(501, 60, 0, Blocks.DEEPSLATE);
        set(506, 60, 0, Blocks.COAL_ORE);
        // The ores counted are the broken iron ore, the coal ore at (505, 55, 5) and the deepslate
        // iron ore at (495, 60, 0), all within 5 on every axis. The coal ore 6 away in x and the
        // plain deepslate add nothing, which gives 3.
        p.gameMode.destroyBlock(set(500, 60, 0, Blocks.IRON_ORE));
        assertEquals(3, p.totalExperience);
    }

    @Test void windWalkerSpeedsUpOnAFall() {
        ServerPlayer p = player(0, FEET, Items.DIAMOND_BOOTS, "wind_walker", 2);
        p.causeFallDamage(2, 1);
        // A fall of 2 at level 2 gives f_19596_ for 40 ticks at amplifier 1.
        has(p, MobEffects.f_19596_, 40, 1);
    }

    @Test void nightOwlClearsDarkness() {
        ServerPlayer p = player(0, HEAD, Items.DIAMOND_HELMET, "night_owl", 1);
        p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
        tickUntil(() -> !p.m_21023_(MobEffects.f_216964_));
        assertFalse(p.m_21023_(MobEffects.f_216964_));
    }

    @Test void tidalShieldRefillsAirUnderWater() {
        ServerPlayer p = player(900, CHEST, Items.DIAMOND_CHESTPLATE, "tidal_shield", 3);
        set(900, 65, 0, Blocks.WATER);
        p.m_20301_(100);
        // The water block covers y 65 above the player's feet, and the first change of air from
        // 100 must be an increase to 112.
        tickUntil(() -> p.m_20146_() != 100);
        assertEquals(112, p.m_20146_());
    }

    @Test void lavaWalkerGivesFireResistanceInLava() {
        ServerPlayer p = player(1000, FEET, Items.DIAMOND_BOOTS, "lava_walker", 1);
        set(1000, 64, 0, Blocks.LAVA);
        tickUntil(() -> p.m_21023_(MobEffects.f_19607_));
        has(p, MobEffects.f_19607_, 60, 0);
    }

    @Test void veinSenseDropsADeepslateBlockAgain() {
        ServerPlayer p = player(600, MAINHAND, Items.DIAMOND_PICKAXE, "vein_sense", 3);
        level.f_46441_.setSeed(-1);
        p.gameMode.destroyBlock(set(600, 60, 0, Blocks.DEEPSLATE_IRON_ORE));
        // With the seed set just before the break, two separate item entities of
        // DEEPSLATE_IRON_ORE are expected.
        assertEquals(2, drops(Items.DEEPSLATE_IRON_ORE));
    }

    @Test void greenThumbDropsACropAgain() {
        ServerPlayer p = player(700, MAINHAND, Items.DIAMOND_AXE, "green_thumb", 3);
        level.f_46441_.setSeed(-1);
        p.gameMode.destroyBlock(set(700, 60, 0, Blocks.WHEAT));
        assertEquals(2, drops(Items.WHEAT_SEEDS));
    }

    @Test void excavatorBreaksThreeSoftNeighboursPerLevel() {
        ServerPlayer p = player(800, MAINHAND, Items.DIAMOND_PICKAXE, "excavator", 1);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) set(800 + dx, 60, dz, dx == -1 && dz == 0 ? Blocks.OBSIDIAN : Blocks.STONE);
        p.gameMode.destroyBlock(new BlockPos(800, 60, 0));
        assertEquals(4, drops(Items.STONE));
        assertTrue(level.m_8055_(new BlockPos(799, 60, 0)).m_60713_(Blocks.OBSIDIAN));
    }

    @Test void secondWindHealsAtLowHealthOncePerMinute() {
        ServerPlayer p = player(0, CHEST, Items.DIAMOND_CHESTPLATE, "second_wind", 1);
        Zombie z = zombie(3);
        StringBuilder health = new StringBuilder();
        // Waits of 0, 1199 and 1 ticks, with m_21153_(6) run before each hit. The first hit heals,
        // the second, 1199 ticks later, does not, and the third, 1200 ticks after the first, heals
        // again.
        for (int wait : new int[] {0, 1199, 1}) {
            for (int t = 0; t < wait; t++) level.tick();
            p.m_21153_(6);
            hit(p, z, 1);
            health.append(p.m_21223_()).append(' ');
        }
        assertEquals("8.0 5.0 8.0 ", health.toString());
    }

    @Test void guardianAngelCutsTheDamageItsWearerTakesAtLowHealth() {
        ServerPlayer p = player(0, CHEST, Items.DIAMOND_CHESTPLATE, "guardian_angel", 3);
        p.m_21153_(6);
        hit(p, zombie(3), 4);
        // At level 3 the wearer takes 65% of the 4 damage: 6 − 2.6 = 3.4.
        assertEquals(6 - 4 * 0.65f, p.m_21223_(), 1e-4);
    }
}
