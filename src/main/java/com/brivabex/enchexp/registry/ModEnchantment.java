package com.brivabex.enchexp.registry;

import com.brivabex.enchexp.Config;

import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Base class for every EnchantExpansion-registered enchantment. Centralises the common knobs
 * (max level, per-level cost curves, treasure/curse flags, conflicts and an optional item
 * filter) so each concrete enchantment only passes its settings to the constructor.
 *
 * <p>Whether an enchantment is treasure-only also depends on the enchanting-table config
 * switches.</p>
 */
public class ModEnchantment extends Enchantment {

    private final int maxLevel;
    private final int minBase;
    private final int minStep;
    private final int maxBase;
    private final int maxStep;
    private final boolean treasure;
    private final boolean curse;
    private final Supplier<Enchantment>[] conflicts;

    /** Optional item gate applied via {@link #m_6081_(ItemStack)}; null = no restriction. */
    @Nullable
    private final Predicate<ItemStack> itemFilter;

    @SafeVarargs
    public ModEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots,
                          int maxLevel, int minBase, int minStep, int maxBase, int maxStep,
                          boolean treasure, boolean curse, Supplier<Enchantment>... conflicts) {
        this(rarity, category, slots, maxLevel, minBase, minStep, maxBase, maxStep,
                treasure, curse, null, conflicts);
    }

    @SafeVarargs
    public ModEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots,
                          int maxLevel, int minBase, int minStep, int maxBase, int maxStep,
                          boolean treasure, boolean curse,
                          @Nullable Predicate<ItemStack> itemFilter,
                          Supplier<Enchantment>... conflicts) {
        super(rarity, category, slots);
        this.maxLevel = maxLevel;
        this.minBase = minBase;
        this.minStep = minStep;
        this.maxBase = maxBase;
        this.maxStep = maxStep;
        this.treasure = treasure;
        this.curse = curse;
        this.itemFilter = itemFilter;
        this.conflicts = conflicts;
    }

    @Override
    public int m_6586_() {
        return maxLevel;
    }

    @Override
    public int m_6183_(int level) {
        // Linear per-level curve: with minBase 10 and minStep 8, level 3 costs 10 + 2 * 8 = 26
        // before the shift.
        int base = minBase + (level - 1) * minStep;
        // Global config shift of the enchanting table cost; never below 1.
        int shift = Config.get(Config.TABLE_MIN_COST_SHIFT, 0);
        // A negative shift can push low levels under 1; the floor keeps the minimum cost at least
        // 1.
        return Math.max(1, base + shift);
    }

    @Override
    public int m_6175_(int level) {
        // The maximum cost ignores the config shift, so a large positive shift can lift the
        // minimum above this value.
        return maxBase + (level - 1) * maxStep;
    }

    /** True if this enchantment is one of the weapon "mastery" trees. */
    private boolean isWeaponMastery() {
        // Matches on the registry path only, so these names must stay equal to the registered ids.
        String n = name();
        return n.equals("blade_mastery") || n.equals("cleaving_momentum")
                || n.equals("tidal_judgment") || n.equals("deadeye") || n.equals("overcharge");
    }

    @Override
    public boolean m_6591_() {
        // Weapon mastery trees obey a separate config gate.
        if (!Config.get(Config.TABLE_ENABLED, true)) {
            return true; // table disabled -> treasure only
        }
        if (isWeaponMastery() && !Config.get(Config.TABLE_INCLUDE_MASTERIES, true)) {
            return true; // gated by separate config
        }
        return treasure; // otherwise the enchantment's own treasure flag
    }

    @Override
    public boolean m_6589_() {
        return curse;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // The base check runs first, so an enchantment still conflicts with itself before the
        // listed suppliers are consulted.
        if (!super.m_5975_(other)) return false;
        for (Supplier<Enchantment> c : conflicts) {
            // Suppliers are resolved on every call and compared by identity, so each must return
            // the registered instance.
            if (c.get() == other) return false;
        }
        return true;
    }

    /**
     * Apply an item-type filter if configured, so the enchantment refuses items the filter
     * rejects before the category check runs.
     */
    @Override
    public boolean m_6081_(ItemStack stack) {
        // A rejected stack is refused before the category check, so the filter can only narrow
        // what the category allows.
        if (itemFilter != null && !itemFilter.test(stack)) return false;
        return super.m_6081_(stack);
    }

    @Override
    public String m_44704_() {
        return "enchantment.enchexp." + this.name();
    }

    public String name() {
        ResourceLocation key = BuiltInRegistries.f_256876_.m_7981_(this);
        // Before registration there is no key, and the name falls back to "unknown", which also
        // affects the description id and the mastery check.
        return key == null ? "unknown" : key.m_135815_();
    }
}
