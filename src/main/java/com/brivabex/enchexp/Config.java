package com.brivabex.enchexp;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** The COMMON config, {@code config/enchexp-common.toml}. */
public final class Config {
    public static final ForgeConfigSpec.BooleanValue TABLE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue TABLE_INCLUDE_MASTERIES;
    public static final ForgeConfigSpec.IntValue TABLE_MIN_COST_SHIFT;
    public static final ForgeConfigSpec.DoubleValue GLOBAL_SCALE;
    public static final ForgeConfigSpec.BooleanValue FULL_EFFECT_ON_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue TARGET_PLAYERS_WITH_REDUCED_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue CURSE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue LOOT_ENABLED;
    public static final ForgeConfigSpec.DoubleValue LOOT_NORMAL_CHANCE;
    public static final ForgeConfigSpec.DoubleValue LOOT_CURSE_CHANCE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOOT_EXTRA_TABLES;
    public static final ForgeConfigSpec.BooleanValue LOOT_TREASURE_ONLY;
    public static final ForgeConfigSpec.IntValue CHAIN_MINING_MAX;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Enchanting table").push("table");
        TABLE_ENABLED = b.comment("Offer the mod's enchantments at the enchanting table; false makes all of them treasure-only")
                .define("table_enabled", true);
        TABLE_INCLUDE_MASTERIES = b.comment("Offer the five weapon masteries at the enchanting table")
                .define("table_include_masteries", true);
        TABLE_MIN_COST_SHIFT = b.comment("Added to every minimum cost (never below 1)")
                .defineInRange("table_min_cost_shift", 0, -30, 30);
        b.pop();

        b.comment("Effect strength").push("effects");
        GLOBAL_SCALE = b.comment("Scales every per-level effect value")
                .defineInRange("global_scale", 1.0, 0.0, 10.0);
        FULL_EFFECT_ON_PLAYERS = b.comment("Effects hit players at full strength; false halves them")
                .define("full_effect_on_players", true);
        TARGET_PLAYERS_WITH_REDUCED_STRENGTH = b.comment("Curses act on players at half strength")
                .define("target_players_with_reduced_strength", false);
        b.pop();

        b.comment("Curses").push("curses");
        CURSE_ENABLED = b.comment("Curses have their effects").define("curse_enabled", true);
        b.pop();

        b.comment("Chest loot").push("loot");
        LOOT_ENABLED = b.comment("Add the mod's books to chest loot").define("loot_enabled", true);
        LOOT_NORMAL_CHANCE = b.comment("Chance of a non-curse book per chest")
                .defineInRange("loot_normal_chance", 0.35, 0.0, 1.0);
        LOOT_CURSE_CHANCE = b.comment("Chance of a curse book per chest")
                .defineInRange("loot_curse_chance", 0.22, 0.0, 1.0);
        LOOT_EXTRA_TABLES = b.comment("More loot tables to add the books to (full ids, e.g. minecraft:chests/village/village_weaponsmith)")
                .defineList("loot_extra_tables", List.of(), o -> o instanceof String);
        LOOT_TREASURE_ONLY = b.comment("Add the books to every table whose path holds chests/")
                .define("loot_treasure_only", false);
        b.pop();

        b.comment("Tools").push("tools");
        CHAIN_MINING_MAX = b.comment("Most blocks one chain-mining break may take")
                .defineInRange("chain_mining_max", 16, 0, 256);
        b.pop();
        SPEC = b.build();
    }

    private Config() {}

    /** The value, or the fallback while the config is not loaded (get() throws then). */
    public static <T> T get(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        try {
            return value.get();
        } catch (IllegalStateException notLoaded) {
            return fallback;
        }
    }
}
