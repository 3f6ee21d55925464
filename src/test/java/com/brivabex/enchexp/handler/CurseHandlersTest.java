/*
 * Tests curse enchantments in one shared server world, with every player spawned at (0.5, 64,
 * 0.5). clear removes every entity after each test and writes an empty config, so nothing leaks
 * into the next test. Settings are changed by rewriting the TOML file and reloading it through
 * cfg. Curses that run on a schedule are driven by fire, and the others by hurt, attacks, block
 * breaking or falls, before the values read back are checked.
 */
package com.brivabex.enchexp.handler;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.TestHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;

class CurseHandlersTest {
    @TempDir static Path dir;
    static ServerLevel level;

    @BeforeAll static void load() { level = TestHost.start(dir, null).overworld(); }

    @AfterEach void clear() throws IOException {
        level.getEntities().forEach(Entity::m_146870_);
        cfg("");
    }

    /**
     * The whole file is replaced on each call, so earlier settings are dropped rather than merged.
     * Files.writeString needs the config folder under dir to exist already.
     */
    static void cfg(String toml) throws IOException {
        Files.writeString(dir.resolve("config/enchexp-common.toml"), toml);
        StandInLoader.reloadConfigs();
    }

    /**
     * For example, reduced(true) writes an [effects] section holding
     * target_players_with_reduced_strength = true.
     */
    static void reduced(boolean r) throws IOException { cfg("[effects]\ntarget_players_with_reduced_strength = " + r); }

    static ServerPlayer pl(Item i, String... ids) {
        ItemStack s = new ItemStack(i);
        for (String id : ids) s.m_41663_(TestHost.ench(id), 1);
        // Each id is added at level 1. An ArmorItem goes to its own equipment slot and any other
        // item to MAINHAND.
        return TestHost.player(level.m_7654_(), 0.5, 64, 0.5, i instanceof ArmorItem a ? a.getEquipmentSlot() : MAINHAND, s);
    }

    static void fire(ServerPlayer p) {
        // The do-while always ticks at least once, then stops on the first tick where the world
        // time plus m_19879_ is a multiple of 4. For example, at time 10 with id 3 it ticks to 11
        // (sum 14), then 12 (15), then 13 (16) and stops.
        do level.tick(); while ((level.m_46467_() + p.m_19879_()) % 4 != 0);
    }

    static void hurt(LivingEntity e, float a) { e.m_6469_(e.m_269291_().m_269425_(), a); }

    @Test void decay() {
        // The seed is fixed so that the random damage roll gives the same result, a damage of 1,
        // on every run.
        level.f_46441_.setSeed(0);
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_decay");
        fire(p);
        assertEquals(1, p.m_6844_(CHEST).m_41773_());
    }

    @Test void starvation() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_starvation");
        fire(p);
        assertEquals(19, p.m_36324_().m_38702_());
    }

    /**
     * Each row gives the curse id, the item that carries it, the effect expected, its amplifier
     * and its duration. Insomnia expects amplifier 9, and petrify expects 4 for 60 ticks.
     */
    static Stream<Arguments> effects() {
        return Stream.of(Arguments.of("curse_weakness", DIAMOND_CHESTPLATE, f_19599_, 0, 100),
                Arguments.of("curse_frailty", DIAMOND_CHESTPLATE, f_19613_, 0, 100),
                Arguments.of("curse_fear", DIAMOND_CHESTPLATE, f_19619_, 0, 100),
                Arguments.of("curse_burden", DIAMOND_BOOTS, f_19597_, 0, 100),
                Arguments.of("curse_insomnia", DIAMOND_CHESTPLATE, f_19612_, 9, 100),
                Arguments.of("curse_petrify", DIAMOND_CHESTPLATE, f_19597_, 4, 60),
                Arguments.of("curse_blind", DIAMOND_HELMET, f_19610_, 0, 100));
    }

    @ParameterizedTest @MethodSource("effects") void effect(String id, Item i, MobEffect e, int amp, int ticks) {
        ServerPlayer p = pl(i, id);
        fire(p);
        // getEffect returns null when the effect is absent, so a missing effect fails on
        // getAmplifier with an exception rather than on an assertion.
        MobEffectInstance m = p.getEffect(e);
        assertEquals(amp, m.getAmplifier());
        assertEquals(ticks, m.getDuration());
    }

    @Test void bloodPrice() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_blood_price");
        hurt(p, 1);
        // A hurt of 1 adds 2 damage to the chestplate.
        assertEquals(2, p.m_6844_(CHEST).m_41773_());
    }

    @Test void bloodDebt() {
        ServerPlayer p = pl(DIAMOND_SWORD, "curse_blood_debt");
        Zombie z = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(z);
        z.m_6469_(p.m_269291_().m_269075_(p), 30);
        // The player strikes the zombie for 30 and ends at 17 itself, 3 below its starting 20.
        assertEquals(17, p.m_21223_());
    }

    @Test void emptiness() {
        ServerPlayer p = pl(DIAMOND_PICKAXE, "curse_emptiness");
        BlockPos at = new BlockPos(0, 60, 0);
        level.m_7731_(at, Blocks.STONE.m_49966_(), 3);
        ItemEntity near = new ItemEntity(level, 1.5, 60.5, 0.5, new ItemStack(DIRT)),
                far = new ItemEntity(level, 3, 60.5, 3, new ItemStack(DIRT));
        level.m_7967_(near);
        level.m_7967_(far);
        level.f_46441_.setSeed(4096);
        p.gameMode.destroyBlock(at);
        assertTrue(near.isRemoved());
        // near sits 1 block from the broken block's centre and far about 3.5 blocks away. The seed
        // is set right before destroyBlock so the roll repeats on every run.
        assertFalse(far.isRemoved());
    }

    @Test void volatileBlast() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_volatile");
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_6034_(2.5, 64, 0.5);
        level.m_7967_(z);
        fire(p);
        assertEquals(8.5f, z.m_21223_());
        // The zombie stands 2 blocks from the player and ends at 8.5, while the player drops to 0.
        assertEquals(0, p.m_21223_());
    }

    @Test void leech() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_leech");
        fire(p);
        assertEquals(18, p.m_21223_());
    }

    @ParameterizedTest @ValueSource(booleans = {false, true}) void fragile(boolean r) throws IOException {
        reduced(r);
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_fragile");
        hurt(p, 10);
        // The same hurt of 10 costs 15 with the setting off and 12.5 with it on.
        assertEquals(r ? 7.5f : 5, p.m_21223_());
    }

    @Test void heavyFoot() {
        ServerPlayer p = pl(DIAMOND_BOOTS, "curse_heavy_foot");
        p.causeFallDamage(8, 1);
        // A fall of 8 leaves m_21223_ at 10.
        assertEquals(10, p.m_21223_());
    }

    @Test void clumsy() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_clumsy");
        // Slot i holds i + 1 dirt, so every stack's count is unique and points back to its slot.
        for (int i = 0; i < 36; i++) p.m_150109_().setItem(i, new ItemStack(DIRT, i + 1));
        hurt(p, 1);
        List<ItemEntity> out = level.m_45976_(ItemEntity.class, p.m_20191_().m_82400_(2));
        assertEquals(1, out.size());
        // The one dropped stack's count minus 1 gives the slot it came from, and that slot must
        // now be empty.
        assertTrue(p.m_150109_().m_8020_(out.get(0).getItem().getCount() - 1).m_41619_());
    }

    @Test void firestarter() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_firestarter");
        fire(p);
        assertEquals(100, p.getRemainingFireTicks());
    }

    @Test void beacon() {
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_beacon");
        fire(p);
        Zombie z = level.m_45976_(Zombie.class, p.m_20191_().m_82400_(16)).get(0);
        // The doubles are joined into a string, so the spawn must land exactly 8 blocks along +x
        // and 1 block above the player.
        assertEquals("8.5 65.0 0.5", z.m_20185_() + " " + z.m_20186_() + " " + z.m_20189_());
    }

    @Test void cursesOff() throws IOException {
        cfg("[curses]\ncurse_enabled = false");
        ServerPlayer p = pl(DIAMOND_CHESTPLATE, "curse_fragile", "curse_starvation", "curse_leech");
        fire(p);
        hurt(p, 10);
        assertEquals(10, p.m_21223_());
        // With curses off, hurt takes exactly 10 and m_38702_ stays at 20 through fire.
        assertEquals(20, p.m_36324_().m_38702_());
    }
}
