package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.Config;
import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantContext;
import com.brivabex.enchexp.engine.EnchantHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Chain mining: after breaking a block, iteratively expand across the 6
 * face-adjacent neighbours that are the <b>same block</b>, breakable and
 * interactable by the player, and destroy them. The number of blocks is
 * bounded by the enchantment's per-level budget (capped by
 * {@link Config#CHAIN_MINING_MAX}) and the search itself by {@code MAX_SEARCH}.
 *
 * <p>Sneaking disables the effect.
 */
public final class ChainMiningHandler implements EnchantHandler {

    public static final ChainMiningHandler INSTANCE = new ChainMiningHandler();

    /**
     * Base block budget per level, fed to {@code EffectMath.perLevel}.
     */
    private static final int[] BASE_BUDGET = {3, 6, 9};

    /**
     * Caps how many positions the fill may visit, matching or not, so a large area of other blocks
     * cannot make one break scan without limit.
     */
    private static final int MAX_SEARCH = 256;

    private ChainMiningHandler() {
    }

    @Override
    public Result fire(EnchantContext ctx, int level) {
        Player player = ctx.player();
        BlockPos origin = ctx.pos();
        BlockState originState = ctx.state();
        Level world = ctx.level();
        if (player == null || origin == null || originState == null) {
            return Result.PASS;
        }
        if (!(world instanceof ServerLevel serverLevel)) {
            return Result.PASS;
        }
        if (player.m_6144_()) {
            return Result.PASS;
        }
        ItemStack tool = ctx.tool();
        if (tool.m_41619_()) {
            return Result.PASS;
        }

        // Budget is the per-level base value truncated to int, then capped by the config value; a
        // per-level value of 6 with a config max of 4 gives 4 blocks.
        int budget = Math.min(
                (int) EffectMath.perLevel(intToFloat(BASE_BUDGET), level),
                Config.CHAIN_MINING_MAX.get().intValue());
        // A config max of 0 or below turns the effect off before any search.
        if (budget <= 0) {
            return Result.PASS;
        }

        // Collect candidates first, then break them.
        List<BlockPos> targets = collect(serverLevel, origin, originState, budget, player);
        for (BlockPos pos : targets) {
            serverLevel.m_46953_(pos, true, player);
        }
        return Result.PASS;
    }

    /**
     * Flood-fill from {@code origin} looking for face-adjacent blocks matching
     * the broken {@code state}. Returns up to {@code budget} positions
     * (the origin itself excluded).
     */
    private static List<BlockPos> collect(ServerLevel level, BlockPos origin, BlockState wanted,
                                          int budget, Player player) {
        List<BlockPos> out = new ArrayList<>(budget);
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        // The origin goes into seen so the fill never returns it as a target.
        queue.add(origin.m_7949_());
        seen.add(origin.m_7949_());
        // Stops when the frontier is empty, the budget is full, or more than MAX_SEARCH positions
        // have been visited.
        while (!queue.isEmpty() && out.size() < budget && seen.size() <= MAX_SEARCH) {
            BlockPos current = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos next = current.m_121945_(dir);
                if (!seen.add(next)) {
                    continue;
                }
                // Ends this position's directions once the budget is reached; the outer loop then
                // stops too.
                if (out.size() + 1 > budget) {
                    break;
                }
                BlockState state = level.m_8055_(next);
                if (!state.m_60713_(wanted.m_60734_())) {
                    continue;
                }
                if (state.m_60800_(level, next) < 0.0F) {
                    continue;
                }
                if (!level.m_7966_(player, next)) {
                    continue;
                }
                if (out.size() >= budget) return out;
                out.add(next);
                queue.add(next);
            }
        }
        return out;
    }

    /**
     * Widens the int table because EffectMath.perLevel takes floats.
     */
    private static float[] intToFloat(int[] src) {
        float[] out = new float[src.length];
        for (int i = 0; i < src.length; i++) out[i] = src[i];
        return out;
    }
}
