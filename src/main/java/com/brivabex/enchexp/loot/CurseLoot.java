package com.brivabex.enchexp.loot;

import com.brivabex.enchexp.Config;
import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.registry.ModEnchantments;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Loot integration for the mod's enchantments. On {@link LootTableLoadEvent},
 * appends one pool of enchanted books for the non-curse enchantments and one
 * for the curse enchantments to loot tables that commonly appear as treasure.
 *
 * Config-gated; the chance of each pool comes from the config.
 */
public final class CurseLoot {

    /** Chest loot tables that get enchanted-book injection. */
    private static final Set<ResourceLocation> TARGET_TABLES = Set.of(
        new ResourceLocation("minecraft", "chests/simple_dungeon"),
        new ResourceLocation("minecraft", "chests/abandoned_mineshaft"),
        new ResourceLocation("minecraft", "chests/stronghold_library"),
        new ResourceLocation("minecraft", "chests/stronghold_corridor"),
        new ResourceLocation("minecraft", "chests/desert_pyramid"),
        new ResourceLocation("minecraft", "chests/jungle_temple"),
        new ResourceLocation("minecraft", "chests/woodland_mansion"),
        new ResourceLocation("minecraft", "chests/ancient_city"),
        new ResourceLocation("minecraft", "chests/ruined_portal"),
        new ResourceLocation("minecraft", "chests/nether_bridge"),
        new ResourceLocation("minecraft", "chests/bastion_treasure"),
        new ResourceLocation("minecraft", "chests/end_city_treasure"),
        new ResourceLocation("minecraft", "chests/igloo_chest"),
        new ResourceLocation("minecraft", "chests/shipwreck_treasure")
    );

    /** Default chance for the non-curse book pool (0..1). */
    private static final float NORMAL_CHANCE = 0.35f;
    /** Default chance for the curse book pool (0..1). */
    private static final float CURSE_CHANCE = 0.22f;

    private CurseLoot() {}

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation name = event.getName();
        // The cheap name filter runs first, so the enable flag is read only for matching tables.
        if (!isTargetTable(name)) return;
        if (!Config.get(Config.LOOT_ENABLED, true)) return;

        LootTable table = event.getTable();
        // Config values are read on every load, so changes apply to tables loaded later; before
        // the config is loaded NORMAL_CHANCE and CURSE_CHANCE apply.
        float normalChance = Config.get(Config.LOOT_NORMAL_CHANCE, (double) NORMAL_CHANCE).floatValue();
        float curseChance  = Config.get(Config.LOOT_CURSE_CHANCE, (double) CURSE_CHANCE).floatValue();

        List<Enchantment> normal = ModEnchantments.nonCurseEnchantments();
        List<Enchantment> curses = ModEnchantments.curseEnchantments();

        // A failure while building or adding a pool is logged and swallowed so one table cannot
        // break the loading of others; a pool added before the failure stays.
        try {
            // A chance of zero or below, or an empty list, adds no pool at all rather than a pool
            // that never rolls.
            if (!normal.isEmpty() && normalChance > 0) {
                table.addPool(buildPool(normal, normalChance));
            }
            if (!curses.isEmpty() && curseChance > 0) {
                table.addPool(buildPool(curses, curseChance));
            }
            if (EnchantExpansion.LOGGER.isDebugEnabled()) {
                EnchantExpansion.LOGGER.debug("[EnchantExpansion] injected {} normal + {} curse books into {}",
                        normal.size(), curses.size(), name);
            }
        } catch (RuntimeException ex) {
            EnchantExpansion.LOGGER.error("[EnchantExpansion] failed to inject loot into {}", name, ex);
        }
    }

    private static boolean isTargetTable(ResourceLocation name) {
        if (TARGET_TABLES.contains(name)) return true;
        // Extra tables listed in the config.
        for (Object extra : Config.get(Config.LOOT_EXTRA_TABLES, List.of())) {
            // Extra entries are compared as strings against the full namespaced id, so they must
            // include the namespace.
            if (name.toString().equals(String.valueOf(extra))) return true;
        }
        // When the loot_treasure_only config is enabled, accept any table whose path contains "chests/".
        boolean anyTreasure = Config.get(Config.LOOT_TREASURE_ONLY, false);
        // Despite the option's name, enabling it widens the match to every table whose path
        // contains "chests/", in any namespace.
        if (anyTreasure) {
            return name.m_135815_().contains("chests/");
        }
        return false;
    }

    /**
     * Builds a pool that selects a single enchantment from `pool`, set on an enchanted book.
     */
    private static LootPool buildPool(List<Enchantment> pool, float chance) {
        LootPool.Builder builder = LootPool.m_79043_();
        // One equally weighted book entry per enchantment, each with level 1.
        for (Enchantment ench : pool) {
            var entry = LootItem.m_79579_(Items.f_42690_)
                    .m_79707_(1)
                    .m_79078_(new SetEnchantmentsFunction.Builder(false)
                            .m_165374_(ench, ConstantValue.m_165692_(1)));
            builder.m_79076_(entry);
        }
        // A single roll per pool.
        builder.m_165133_(ConstantValue.m_165692_(1));
        // Probability gate: the pool only yields a book with the given chance.
        builder.m_79080_(LootItemRandomChanceCondition.m_81927_(chance));
        // Zero bonus rolls means luck never adds extra books.
        builder.m_165135_(ConstantValue.m_165692_(0));
        return builder.m_79082_();
    }

    /** Convenience: generate an enchanted book stack with a random curse enchantment. */
    public static ItemStack randomCurseBook(RandomSource rng) {
        List<Enchantment> pool = ModEnchantments.curseEnchantments();
        // An empty curse list yields the empty stack instead of throwing from nextInt on a size of
        // zero.
        if (pool.isEmpty()) return ItemStack.f_41583_;
        var ench = pool.get(rng.m_188503_(pool.size()));
        return EnchantedBookItem.m_41161_(
                new EnchantmentInstance(ench, 1));
    }
}
