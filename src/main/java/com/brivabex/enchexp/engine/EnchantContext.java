/*
 * Carries the data for one hook firing. Each builder setter stores one field and returns the same
 * instance so calls can be chained, and the getters read those fields back for handlers. Every
 * acquire call builds a new object and release does nothing, so no state carries over between
 * firings. player and livingTarget narrow holder and target by type and return null on a mismatch.
 */
package com.brivabex.enchexp.engine;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builder-style context passed to handlers when a hook fires.
 */
public final class EnchantContext {

    private EnchantHook   hook;
    private LivingEntity  holder;
    private Entity        target;
    /**
     * Starts as ItemStack.f_41583_ rather than null, and the tool setter maps null back to it, so
     * tool() never returns null.
     */
    private ItemStack     tool = ItemStack.f_41583_;
    private Level         world;
    private BlockPos      pos;
    private BlockState    state;
    /**
     * Stays 0 when the caller never sets an amount; tick likewise defaults to 0.
     */
    private float         amount;
    private int           tick;

    /**
     * Private, so instances can only come from acquire.
     */
    private EnchantContext() {}

    public static EnchantContext acquire() {
        return new EnchantContext();
    }

    public void release() {
        // No-op.
    }

    // --- builder-style setters -------------------------------------

    public EnchantContext hook(EnchantHook h)        { this.hook = h;     return this; }
    public EnchantContext holder(LivingEntity e)     { this.holder = e;   return this; }
    public EnchantContext target(@Nullable Entity e) { this.target = e;   return this; }
    public EnchantContext tool(ItemStack s)          { this.tool = s == null ? ItemStack.f_41583_ : s; return this; }
    public EnchantContext world(Level l)             { this.world = l;    return this; }
    public EnchantContext pos(@Nullable BlockPos p)  { this.pos = p;      return this; }
    public EnchantContext state(@Nullable BlockState s) { this.state = s; return this; }
    public EnchantContext amount(float a)            { this.amount = a;   return this; }
    public EnchantContext tick(int t)                { this.tick = t;     return this; }

    // --- getters ---------------------------------------------------

    public EnchantHook    hook()   { return hook; }
    public @Nullable LivingEntity holder() { return holder; }
    /**
     * For example, a holder that is a non-player LivingEntity yields null here while holder()
     * still returns it.
     */
    public @Nullable Player      player() { return holder instanceof Player p ? p : null; }
    public @Nullable Entity      target() { return target; }
    public @Nullable LivingEntity livingTarget() {
        return target instanceof LivingEntity le ? le : null;
    }
    public ItemStack        tool()   { return tool; }

    /** Returns the explicitly set level, falling back to the holder's level. */
    public @Nullable Level  level()  { return world != null ? world : holder != null ? holder.m_9236_() : null; }
    public @Nullable BlockPos pos()  { return pos; }

    public @Nullable BlockState state() { return state; }

    public float amount() { return amount; }

    public int tick() { return tick; }
}
