/*
 * Checks the mod's enchanting rules on a server started with table_min_cost_shift = 5 and
 * global_scale = 0.5. offer lists what getAvailableEnchantmentResults gives an item at one cost.
 * treasureOnly collects, by name, the mod enchantments that a book is offered at some cost from 1
 * to 199 only when treasure is allowed. stored reads each stack's stored enchantments, giving null
 * for a non-book. cfg overwrites the config and reloads it, so a setting lasts until the next cfg
 * call.
 */
package com.brivabex.enchexp.registry;

import static com.brivabex.enchexp.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraftforge.fml.StandInLoader;

/**
 * Tests run by name: configFile, then creativeTab, then enchantingRules. configFile must read the
 * file that start() wrote before its own cfg calls replace it. creativeTab runs under the last
 * config configFile set, and enchantingRules resets it with cfg("").
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class EnchantingRulesTest {
    @TempDir static Path dir;
    static MinecraftServer server;

    @BeforeAll
    static void load() {
        server = start(dir, "[table]\ntable_min_cost_shift = 5\n[effects]\nglobal_scale = 0.5\n");
    }

    static void cfg(String toml) throws Exception {
        Files.writeString(dir.resolve("config/enchexp-common.toml"), toml);
        StandInLoader.reloadConfigs();
    }

    static Map<Enchantment, Integer> offer(int cost, Item item, boolean treasure) {
        Map<Enchantment, Integer> m = new HashMap<>();
        // put overwrites, so an enchantment listed twice keeps its last level.
        for (EnchantmentInstance i : EnchantmentHelper.getAvailableEnchantmentResults(cost, new ItemStack(item), treasure)) m.put(i.enchantment, i.level);
        return m;
    }

    static Set<String> treasureOnly() {
        Set<String> s = new TreeSet<>();
        // A TreeSet keeps each name once, sorted.
        for (int c = 1; c < 200; c++) for (Enchantment e : offer(c, Items.BOOK, true).keySet()) if (e instanceof ModEnchantment m && !offer(c, Items.BOOK, false).containsKey(e)) s.add(m.name());
        return s;
    }

    static List<Map<Enchantment, Integer>> stored(List<ItemStack> books) {
        return books.stream().map(b -> b.m_150930_(Items.f_42690_) ? b.storedEnchantments() : null).toList();
    }

    @Test
    void configFile() throws Exception {
        String file = Files.readString(dir.resolve("config/enchexp-common.toml"));
        assertTrue(file.contains("table_min_cost_shift = 5") && file.contains("global_scale = 0.5"), file);
        Enchantment ls = ench("lifesteal");
        // Lifesteal's level 1 has an m_6183_ of 15 with an empty config; with the shift of 5 it is
        // first offered at cost 20.
        assertEquals(1, offer(20, Items.DIAMOND_SWORD, false).get(ls));
        assertNull(offer(19, Items.DIAMOND_SWORD, false).get(ls));
        Zombie z = EntityType.f_20501_.m_20615_(server.overworld());
        z.setItemSlot(EquipmentSlot.FEET, enchanted(Items.DIAMOND_BOOTS, "feather_landing", 2));
        server.overworld().m_7967_(z);
        z.causeFallDamage(23, 1);
        // Under global_scale 0.5, a fall of 23 leaves the zombie wearing feather_landing 2 at 4
        // health.
        assertEquals(4, z.m_21223_());
        cfg("[table]\ntable_min_cost_shift = -30");
        // With a shift of −30, level 1's m_6183_ goes from 15 to 1 rather than −15, level 3's goes
        // from 39 to 9, and m_6175_(1) stays 45.
        assertEquals(List.of(1, 9, 45), List.of(ls.m_6183_(1), ls.m_6183_(3), ls.m_6175_(1)));
        cfg("[table]\ntable_enabled = false");
        // With table_enabled false, 100 mod enchantments appear only in treasure offers.
        assertEquals(100, treasureOnly().size());
        cfg("[table]\ntable_include_masteries = false");
        // Turning masteries off makes the five masteries treasure-only, alongside
        // curse_of_binding_plus.
        assertEquals(Set.of("blade_mastery", "cleaving_momentum", "tidal_judgment", "deadeye", "overcharge", "curse_of_binding_plus"), treasureOnly());
    }

    @Test
    void creativeTab() {
        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(new ResourceLocation("enchexp:enchantments"));
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
        List<Map<Enchantment, Integer>> want = new ArrayList<>();
        for (Enchantment e : ModEnchantments.allEnchantments()) for (int l = 1; l <= e.m_6586_(); l++) want.add(Map.of(e, l));
        // One book for each level of every mod enchantment, 241 in all, in allEnchantments order.
        assertEquals(241, want.size());
        assertEquals(want, stored(tab.m_260957_()));
        assertEquals(want.size(), ModCreativeTabs.allBooks().size());
        Enchantment ls = ench("lifesteal");
        // The icon is unbreakable at level 1. bookFor raises level 0 to 1 and lowers 9 to
        // lifesteal's maximum of 3, which maxBookFor also gives.
        assertEquals(List.of(Map.of(ench("unbreakable"), 1), Map.of(ls, 1), Map.of(ls, 3), Map.of(ls, 3)), stored(List.of(tab.getIconItem(),
                ModCreativeTabs.bookFor(ls, 0), ModCreativeTabs.bookFor(ls, 9), ModCreativeTabs.maxBookFor(ls))));
    }

    @Test
    void enchantingRules() throws Exception {
        cfg("");
        Enchantment ls = ench("lifesteal"), ex = ench("execution"), ub = ench("unbreakable"), cb = ench("curse_of_binding_plus"), cm = ench("cleaving_momentum");
        // By default lifesteal has an m_6586_ of 3, an m_6183_ of 15 and 39 for levels 1 and 3,
        // and an m_6175_ of 45 and 95.
        assertEquals(List.of(3, 15, 39, 45, 95), List.of(ls.m_6586_(), ls.m_6183_(1), ls.m_6183_(3), ls.m_6175_(1), ls.m_6175_(3)));
        assertEquals(2, offer(27, Items.DIAMOND_SWORD, false).get(ls));
        // Cost 27 lands on level 2; cost 96 is above level 3's 95, so lifesteal is not offered.
        assertNull(offer(96, Items.DIAMOND_SWORD, false).get(ls));
        assertEquals(Set.of("curse_of_binding_plus"), treasureOnly());
        assertTrue(cb.m_6591_() && cb.m_6589_() && ench("curse_decay").m_6589_() && !ls.m_6591_() && !ls.m_6589_());
        // m_44695_ is false in both directions between unbreakable and f_44986_ and between
        // execution and lifesteal.
        assertFalse(ub.m_44695_(Enchantments.f_44986_) || Enchantments.f_44986_.m_44695_(ub) || ex.m_44695_(ls) || ls.m_44695_(ex));
        assertTrue(ls.m_44695_(ench("armor_pierce")) && ench("armor_pierce").m_44695_(ls));
        assertTrue(cm.m_6081_(new ItemStack(Items.DIAMOND_AXE)) && !cm.m_6081_(new ItemStack(Items.DIAMOND_PICKAXE)));
        assertTrue(ls.m_6081_(new ItemStack(Items.DIAMOND_SWORD)) && !ls.m_6081_(new ItemStack(Items.BOW)));
        assertEquals("enchantment.enchexp.lifesteal", ls.m_44704_());
        // isEnabled is false for the vanilla f_44986_.
        assertTrue(ModEnchantments.isEnabled(ls) && !ModEnchantments.isEnabled(Enchantments.f_44986_));
    }
}
