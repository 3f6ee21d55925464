/*
 * Checks the enchanted-book pools added to loot tables and the curse-book picker. cfg replaces the
 * config with a [loot] section and reloads it, and pools counts a table's pools. roll generates a
 * chest table n times from a fixed seed. It checks that each stack is a single level-1 book of one
 * of the mod's enchantments and marks it C when m_6589_ holds, N otherwise.
 */
package com.brivabex.enchexp.loot;

import static org.junit.jupiter.api.Assertions.*;

import com.brivabex.enchexp.TestHost;
import com.brivabex.enchexp.registry.ModEnchantments;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;

class CurseLootTest {
    @TempDir static Path dir;
    static MinecraftServer server;

    @BeforeAll
    static void load() {
        server = TestHost.start(dir, null);
    }

    static void cfg(String toml) throws Exception {
        // The whole file is replaced, so keys from an earlier cfg call are dropped.
        Files.writeString(dir.resolve("config/enchexp-common.toml"), "[loot]\n" + toml);
        StandInLoader.reloadConfigs();
    }

    static LootTable table(String id) {
        return server.m_278653_().m_278676_(new ResourceLocation(id));
    }

    static int pools(String id) {
        return table(id).getPools().size();
    }

    static int[] roll(String id, int n) {
        // Seeding once before the loop makes the 4000 or 400 rolls repeatable.
        server.overworld().f_46441_.setSeed(1);
        LootParams params = new LootParams.Builder(server.overworld()).m_287286_(LootContextParams.f_81460_, Vec3.ZERO).m_287235_(LootContextParamSets.CHEST);
        int[] count = new int[2];
        for (int i = 0; i < n; i++) {
            String kinds = "";
            for (ItemStack s : table(id).m_287195_(params)) {
                Map.Entry<Enchantment, Integer> e = s.storedEnchantments().entrySet().iterator().next();
                assertTrue(s.m_150930_(Items.f_42690_) && s.storedEnchantments().size() == 1 && e.getValue() == 1);
                assertTrue(ModEnchantments.allEnchantments().contains(e.getKey()));
                kinds += e.getKey().m_6589_() ? "C" : "N";
            }
            // A roll may give at most one book of each kind, with the N book listed first.
            assertTrue(List.of("", "N", "C", "NC").contains(kinds), kinds);
            if (kinds.contains("N")) count[0]++;
            if (kinds.contains("C")) count[1]++;
        }
        return count;
    }

    @Test
    void listedChestTableGainsTwoBookPools() throws Exception {
        cfg("");
        int[] c = roll("minecraft:chests/simple_dungeon", 4000);
        // With 4000 rolls and a tolerance of 0.03, between 1280 and 1520 rolls must hold a normal
        // book and between 760 and 1000 a curse book.
        assertEquals(0.35, c[0] / 4000.0, 0.03);
        assertEquals(0.22, c[1] / 4000.0, 0.03);
        // The expected pool counts are simple_dungeon 2, village_weaponsmith 0 and blocks/stone 1.
        assertEquals(List.of(2, 0, 1), List.of(pools("minecraft:chests/simple_dungeon"), pools("minecraft:chests/village/village_weaponsmith"), pools("minecraft:blocks/stone")));
    }

    @Test
    void configChoosesTheTables() throws Exception {
        cfg("loot_extra_tables = [\"minecraft:chests/village/village_armorer\", \"chests/village/village_mason\"]");
        // Only the namespaced entry matches: village_armorer gets two pools, while village_mason,
        // listed without its namespace, gets none, like the unlisted village_toolsmith.
        assertEquals(List.of(2, 0, 0), List.of(pools("minecraft:chests/village/village_armorer"), pools("minecraft:chests/village/village_mason"), pools("minecraft:chests/village/village_toolsmith")));
        cfg("loot_treasure_only = true");
        // With loot_treasure_only, chest tables get two pools under any namespace, a block table
        // keeps one and the fishing table has none.
        assertEquals(List.of(2, 2, 1, 0), List.of(pools("minecraft:chests/village/village_temple"), pools("other:chests/x"), pools("minecraft:blocks/dirt"), pools("minecraft:gameplay/fishing")));
        cfg("loot_enabled = false");
        assertEquals(0, pools("minecraft:chests/jungle_temple"));
        cfg("loot_normal_chance = 0.0\nloot_curse_chance = 0.0");
        // With both chances at 0.0, desert_pyramid has no pools even though loot stays enabled.
        assertEquals(0, pools("minecraft:chests/desert_pyramid"));
        cfg("loot_normal_chance = 0.0");
        assertEquals(0, roll("minecraft:chests/igloo_chest", 400)[0]);
        // With only the normal chance at 0.0, 400 rolls give no normal book and the table has one
        // pool.
        assertEquals(1, pools("minecraft:chests/igloo_chest"));
    }

    @Test
    void randomCurseBook() {
        RandomSource rng = RandomSource.create(2);
        Set<Enchantment> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            ItemStack book = CurseLoot.randomCurseBook(rng);
            Map<Enchantment, Integer> stored = book.storedEnchantments();
            assertTrue(book.m_150930_(Items.f_42690_) && stored.size() == 1 && stored.containsValue(1));
            seen.addAll(stored.keySet());
        }
        assertEquals(new HashSet<>(ModEnchantments.curseEnchantments()), seen);
        // Three hundred books from seed 2 cover exactly the curse set, 21 enchantments.
        assertEquals(21, seen.size());
    }
}
