/*
 * Holds more enchantment effects as static EnchantHandler lambdas of the same shape, plus
 * grantExtraLoot, which rolls a block's loot table again and drops what comes out. VEIN_SENSE and
 * GREEN_THUMB call grantExtraLoot here, and RICH_VEIN calls it from TacticalHandlers. Only
 * SECOND_WIND here is gated by RuntimeTrackers.tryUse; the other handlers run on every call, some
 * with chance rolls or block scans. Handlers that change the pending amount write ctx.amount, and
 * every path returns Result.PASS.
 */
package com.brivabex.enchexp.handler;

import com.brivabex.enchexp.engine.EffectMath;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.RuntimeTrackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class UtilityHandlers {
    private UtilityHandlers() {}

    // ===== Ranged =====

    public static final EnchantHandler VOLLEY_MASTER = (ctx, level) -> {
        Player p = ctx.player();
        LivingEntity t = ctx.livingTarget();
        if (p == null || t == null || t.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        float bonus = EffectMath.perLevel(new float[]{0.15f, 0.25f, 0.35f}, level) * ctx.amount();
        // An amount of zero or below gives a bonus of zero or below, which returns here before any
        // damage call.
        if (bonus <= 0) return EnchantHandler.Result.PASS;
        t.m_6469_(p.m_269291_().m_269075_(p), bonus);
        return EnchantHandler.Result.PASS;
    };

    /**
     * Hits one extra entity near the target, with no f_46443_ check and no tryUse gate.
     */
    public static final EnchantHandler PIERCING_SHOT = (ctx, level) -> {
        LivingEntity t = ctx.livingTarget();
        if (t == null) return EnchantHandler.Result.PASS;
        float share = EffectMath.perLevel(new float[]{0.30f, 0.45f, 0.60f}, level);
        // Level 1 grows the target's box by 3.0 and level 3 grows it by 5.0.
        AABB box = t.m_20191_().m_82400_(2.0 + level);
        for (LivingEntity e : t.m_9236_().m_45976_(LivingEntity.class, box)) {
            // The first entity in query order that is neither the target nor the holder gets hit,
            // and the break after it ends the loop.
            if (e == t || e == ctx.holder()) continue;
            // The arguments follow SHOCKWAVE's order, with 0.05 * level as the percent (0.10 at
            // level 2) and share as the flat part; the damage source comes from the target, not
            // the holder.
            e.m_6469_(t.m_269291_().m_269425_(), EffectMath.healthShareDamage(e, 0.05f * level, share));
            break; // 只贯通 1 个目标
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler FLAME_TRAIL = (ctx, level) -> {
        LivingEntity t = ctx.livingTarget();
        if (t == null || t.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The value passed grows linearly: level 1 passes 5 and level 3 passes 9.
        t.m_20254_(3 + 2 * level);
        return EnchantHandler.Result.PASS;
    };

    // ===== Magic =====

    public static final EnchantHandler ARCANE_FOCUS = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The chance grows by 0.15 per level, so level 3 succeeds on draws below 0.45; the random
        // source belongs to the level, not the entity.
        if (holder.m_9236_().m_213780_().m_188501_() < 0.15f * level) {
            // The duration scales as 40 * level, giving 80 at level 2, while the amplifier stays
            // 0.
            holder.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40 * level, 0, false, false, true));
        }
        return EnchantHandler.Result.PASS;
    };

    /**
     * Reads and writes only ctx.amount, so it needs no null checks and applies on every call.
     */
    public static final EnchantHandler SPELL_SHIELD = (ctx, level) -> {
        // This table has four entries, while every other table in these files has three.
        float reduction = EffectMath.perLevel(new float[]{0.15f, 0.25f, 0.35f, 0.45f}, level);
        ctx.amount(ctx.amount() * (1f - reduction));
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler PROSPECTOR = (ctx, level) -> {
        Player p = ctx.player();
        // sl stays null for a non-server level, and the next check turns that into an early
        // return.
        ServerLevel sl = ctx.level() instanceof ServerLevel s ? s : null;
        if (p == null || sl == null || ctx.pos() == null) return EnchantHandler.Result.PASS;
        // Level 1 gives range 5 and level 3 gives 9; the scan reaches range blocks from pos on
        // each axis, so its cost grows with the cube of range, and it runs on every call.
        int range = 3 + 2 * level;
        int found = 0;
        for (BlockPos pos : BlockPos.m_121940_(ctx.pos().m_7918_(-range, -range, -range),
                ctx.pos().m_7918_(range, range, range))) {
            BlockState st = sl.m_8055_(pos);
            // The count includes pos itself when that block is ore-like.
            if (ToolHandlers.isOreLike(st)) {
                found++;
            }
        }
        // m_6756_ receives the count in a single call.
        if (found > 0) p.m_6756_(found); // 发现矿石时给经验（1/个矿）
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler WIND_WALKER = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // The duration is a fixed 40 with no cooldown, so the effect keeps going only while calls
        // keep coming; the amplifier is level - 1.
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, level - 1, false, false, true));
        return EnchantHandler.Result.PASS;
    };

    // ===== Survival =====

    public static final EnchantHandler NIGHT_OWL = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // level is never read, so every level removes f_216964_ the same way.
        if (holder.m_21023_(MobEffects.f_216964_)) {
            holder.m_21195_(MobEffects.f_216964_);
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler TIDAL_SHIELD = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        if (holder.m_204029_(FluidTags.f_13131_)) {
            // Adds 4 per level, capped by m_6062_: a current 298 against a cap of 300 at level 1
            // gives min(300, 302) = 300.
            holder.m_20301_(Math.min(holder.m_6062_(), holder.m_20146_() + level * 4));
        }
        return EnchantHandler.Result.PASS;
    };

    public static final EnchantHandler LAVA_WALKER = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Either condition is enough; the duration of 60 and amplifier of 0 are fixed, so level
        // only switches the handler on.
        if (holder.m_20077_() || holder.m_6060_()) {
            holder.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, false, false, true));
        }
        return EnchantHandler.Result.PASS;
    };

    /** 矿脉探测：挖到深板岩类方块时 X% 概率额外掉落 */
    public static final EnchantHandler VEIN_SENSE = (ctx, level) -> {
        BlockState state = ctx.state();
        if (state == null || ctx.level() == null || ctx.level().f_46443_) return EnchantHandler.Result.PASS;
        // Only the path of the block's registry key is read, not its namespace.
        String id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_();
        // "deepslate_iron_ore" passes by prefix and a name like "a_deepslate_b" passes by the
        // middle test, while plain "deepslate" and "cobbled_deepslate" fail both tests and return.
        if (!id.startsWith("deepslate_") && !id.contains("_deepslate_")) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        BlockPos pos = ctx.pos();
        if (pos == null) return EnchantHandler.Result.PASS;
        float chance = EffectMath.perLevel(new float[]{0.20f, 0.35f, 0.50f}, level);
        // A draw at or above chance returns, so only draws below it reach grantExtraLoot.
        if (sl.m_213780_().m_188501_() >= chance) return EnchantHandler.Result.PASS;
        grantExtraLoot(sl, pos, state, ctx.holder());
        return EnchantHandler.Result.PASS;
    };

    // ===== Farming =====

    /** 田园神手：挖作物时 X% 额外掉落 drop */
    public static final EnchantHandler GREEN_THUMB = (ctx, level) -> {
        BlockState state = ctx.state();
        BlockPos pos = ctx.pos();
        if (state == null || pos == null) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        // Any state whose block is a CropBlock qualifies; other blocks return before the roll.
        if (!(state.m_60734_() instanceof CropBlock)) return EnchantHandler.Result.PASS;
        float chance = EffectMath.perLevel(new float[]{0.15f, 0.25f, 0.35f}, level);
        if (sl.m_213780_().m_188501_() >= chance) return EnchantHandler.Result.PASS;
        grantExtraLoot(sl, pos, state, ctx.holder());
        return EnchantHandler.Result.PASS;
    };

    // ===== Mining =====

    /** 挖掘者：破坏同层 3x3 内同种或硬度 ≤3 的方块（最多 3×等级 个） */
    public static final EnchantHandler EXCAVATOR = (ctx, level) -> {
        Player p = ctx.player();
        if (p == null) return EnchantHandler.Result.PASS;
        if (!(ctx.level() instanceof ServerLevel sl)) return EnchantHandler.Result.PASS;
        if (ctx.pos() == null || ctx.state() == null) return EnchantHandler.Result.PASS;
        // When m_6144_ is true the handler stops before any neighbour is read.
        if (p.m_6144_()) return EnchantHandler.Result.PASS; // 蹲下不触发
        BlockState origin = ctx.state();
        // An origin harder than 3.0 returns here, and neighbours below are held to the same 3.0
        // bound.
        if (origin.m_60800_(sl, ctx.pos()) > 3.0f) return EnchantHandler.Result.PASS; // 硬度 > 3 不触发
        int radius = 1; // 3x3
        // maxBlocks is 3, 6 or 9 for levels 1 to 3, but the layer has only eight neighbours, so
        // level 3 breaks at most 8.
        int maxBlocks = 3 * level;
        int broken = 0;
        // Both loops test broken < maxBlocks, so the scan stops as soon as the limit is reached;
        // order runs dz inside dx, each from -1 to 1.
        for (int dx = -radius; dx <= radius && broken < maxBlocks; dx++) {
            for (int dz = -radius; dz <= radius && broken < maxBlocks; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos nearby = ctx.pos().m_7918_(dx, 0, dz);
                BlockState st = sl.m_8055_(nearby);
                // A neighbour breaks when it is the origin's block, or when its hardness is within
                // 0 to 3 and m_60795_ is false.
                if (!st.m_60713_(origin.m_60734_()) && !(st.m_60800_(sl, nearby) >= 0 && st.m_60800_(sl, nearby) <= 3.0f && !st.m_60795_())) continue;
                sl.m_46953_(nearby, true, p);
                broken++;
            }
        }
        return EnchantHandler.Result.PASS;
    };

    // ===== Combat =====

    /** 背水一战：HP ≤ 30% 时按最大生命比例回血（60 秒 CD） */
    public static final EnchantHandler SECOND_WIND = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        if (holder == null || holder.m_9236_().f_46443_) return EnchantHandler.Result.PASS;
        // Math.max keeps the divisor at least 1: health 5 of max 20 gives 0.25, which passes the
        // 0.30 test.
        float hpRatio = holder.m_21223_() / Math.max(1.0f, holder.m_21233_());
        if (hpRatio > 0.30f) return EnchantHandler.Result.PASS;
        // tryUse comes after the ratio test, so healthier holders never call it.
        if (!RuntimeTrackers.tryUse(holder, "second_wind", 1200)) return EnchantHandler.Result.PASS;
        // The heal scales with max health, so 0.15 of 20 heals 3.
        float heal = EffectMath.perLevel(new float[]{0.15f, 0.22f, 0.30f}, level) * holder.m_21233_();
        holder.m_5634_(heal);
        return EnchantHandler.Result.PASS;
    };

    /** 守护天使：HP ≤ 35% 时按等级减免本次伤害 */
    public static final EnchantHandler GUARDIAN_ANGEL = (ctx, level) -> {
        LivingEntity holder = ctx.holder();
        // Unlike SECOND_WIND there is no f_46443_ check and no tryUse gate, so every call at low
        // health reduces the amount.
        if (holder == null) return EnchantHandler.Result.PASS;
        float hpRatio = holder.m_21223_() / Math.max(1.0f, holder.m_21233_());
        // The test is strict: health 7 of 20 gives exactly 0.35, which still gets the reduction.
        if (hpRatio > 0.35f) return EnchantHandler.Result.PASS;
        float reduce = EffectMath.perLevel(new float[]{0.15f, 0.25f, 0.35f}, level);
        ctx.amount(ctx.amount() * (1f - reduce));
        return EnchantHandler.Result.PASS;
    };

    // ===== Shared util =====

    /** 附加掉落：按方块战利品表再掉落一份 */
    static void grantExtraLoot(ServerLevel sl, BlockPos pos, BlockState state, LivingEntity holder) {
        // Returns without dropping anything when no server is attached to the level.
        MinecraftServer server = sl.m_7654_();
        if (server == null) return;
        // The table is looked up by the value the block's m_60589_ returns.
        LootTable table = server.m_278653_()
            .m_278676_(state.m_60734_().m_60589_());
        // The params carry the state, a Vec3 built from pos, and the holder's m_21205_ stack, with
        // ItemStack.f_41583_ in its place when holder is null.
        LootParams params = new LootParams.Builder(sl)
            .m_287286_(LootContextParams.f_81461_, state)
            .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
            .m_287286_(LootContextParams.f_81463_, holder == null ? ItemStack.f_41583_ : holder.m_21205_())
            .m_287235_(LootContextParamSets.f_81421_);
        // Each call rolls the table anew, so the extra drops can differ from the block's normal
        // ones; stacks whose m_41619_ is true are skipped and the rest drop at pos.
        for (ItemStack stack : table.m_287195_(params)) {
            if (!stack.m_41619_()) {
                Block.m_49840_(sl, pos, stack);
            }
        }
    }
}
