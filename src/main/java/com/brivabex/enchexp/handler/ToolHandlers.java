/*
 * Handles tool enchantments. Rather than changing drops, REFINEMENT and AUTO_SMELT report success
 * through ctx.tick(n), with 1 and 2 respectively. isOreLike classifies blocks by their registry
 * path string and is also used by OverpoweredHandlers. DURABLE's handler does nothing, and its
 * decision is made by the static durableSkips.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.state.BlockState;

/** Behaviours for tool-category enchantments. */
public final class ToolHandlers {

    private ToolHandlers() {
    }

    /** Refinement — 10 / 20 / 30 % chance to tick on ore blocks. */
    public static final EnchantHandler REFINEMENT = (ctx, level) -> {
        // isOreLike returns false for a null state, so this check is safe to run before the level
        // checks.
        if (!isOreLike(ctx.state())) return EnchantHandler.Result.PASS;
        float chance = EffectMath.perLevel(new float[] { 0.10f, 0.20f, 0.30f }, level);
        if (ctx.level() == null || ctx.level().f_46443_) return EnchantHandler.Result.PASS;
        if (ctx.level().m_213780_().m_188501_() < chance) {
            ctx.tick(1);
        }
        return EnchantHandler.Result.PASS;
    };

    public static boolean isOreLike(BlockState state) {
        if (state == null) return false;
        // Only the string from m_135815_ is compared. For example, "iron_ore" and
        // "deepslate_iron_ore" match through the suffix, and any path with "_ore_" inside matches
        // through contains.
        String path = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
        return path.endsWith("_ore")
                || path.equals("ancient_debris")
                || path.equals("raw_iron_block")
                || path.contains("_ore_");
    }

    /** Auto Smelt — ticks when the mined block has a non-empty smelting result. */
    public static final EnchantHandler AUTO_SMELT = (ctx, level) -> {
        if (ctx.level() == null || ctx.level().f_46443_) return EnchantHandler.Result.PASS;
        BlockState state = ctx.state();
        if (state == null) return EnchantHandler.Result.PASS;
        // The cast relies on the client-side check above.
        ServerLevel serverLevel = (ServerLevel) ctx.level();
        ItemStack input = new ItemStack(state.m_60734_().m_5456_());
        // A block with no item form yields an empty stack and stops here.
        if (input.m_41619_()) return EnchantHandler.Result.PASS;
        Optional<SmeltingRecipe> recipe = serverLevel.m_7465_().m_44015_(
                RecipeType.f_44108_, new SimpleContainer(input), serverLevel);
        if (recipe.isPresent()) {
            ItemStack result = recipe.get().m_8043_(serverLevel.m_9598_());
            if (!result.m_41619_()) {
                // It ticks only when a recipe exists and its result is non-empty. The recipe is
                // only looked up, never applied, so the drops are left unchanged here.
                ctx.tick(2);
            }
        }
        return EnchantHandler.Result.PASS;
    };

    /** Durable — 30 / 50 / 70 % chance to skip durability loss, see {@link #durableSkips}. */
    public static final EnchantHandler DURABLE = (ctx, level) -> {
        return EnchantHandler.Result.PASS;
    };

    public static boolean durableSkips(int level, RandomSource random) {
        float chance = EffectMath.perLevel(new float[] { 0.30f, 0.50f, 0.70f }, level);
        // The chance is clamped to the range 0 to 1 before the comparison, so an out-of-range
        // perLevel value cannot go beyond it.
        return random.m_188501_() < EffectMath.clamp(chance, 0f, 1f);
    }
}
