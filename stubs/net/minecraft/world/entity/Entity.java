// Stand-in for Minecraft 1.20.1 (see stubs/README.md): position, box, motion, fire, air and fluids.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float xRot, yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean shiftKeyDown;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public final double m_20185_() { return x; }

    public final double m_20186_() { return y; }

    public final double m_20189_() { return z; }

    public double m_20227_(double scale) { return y + type.getHeight() * scale; }

    public double m_20188_() { return y + getEyeHeight(); }

    protected float getEyeHeight() { return type.getHeight() * 0.85F; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public final AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public double m_20238_(Vec3 p) { return m_20182_().distanceToSqr(p); }

    public float m_146909_() { return xRot; }

    public float m_146908_() { return yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The unit vector the rotations look along. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void m_5997_(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }

    /**
     * Unlike Minecraft, fire protection on a living entity does not shorten the time set here.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public boolean m_6060_() { return remainingFireTicks > 0; }

    public int m_20146_() { return airSupply; }

    public void m_20301_(int air) { airSupply = air; }

    public int m_6062_() { return 300; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Tests only the block that holds the point at the given height and the entity's x and z,
     * unlike Minecraft, which tracks water and lava contact across the whole bounding box and
     * compares the eye height with the fluid's surface.
     */
    private boolean fluidAt(double atY, TagKey<Fluid> tag) {
        Fluid fluid = level.m_8055_(BlockPos.containing(x, atY, z)).m_60734_().getFluid();
        return fluid != null && fluid.tag() == tag;
    }

    public boolean m_204029_(TagKey<Fluid> tag) { return fluidAt(m_20188_(), tag); }

    public boolean m_20069_() { return fluidAt(y, net.minecraft.tags.FluidTags.f_13131_); }

    public boolean m_20077_() { return fluidAt(y, net.minecraft.tags.FluidTags.LAVA); }

    public DamageSources m_269291_() { return level.damageSources(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6084_() { return !removed; }

    public boolean isRemoved() { return removed; }

    public final void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** One game tick: fire burns down. */
    public void tick() {
        // Only the countdown runs here; Minecraft's tick also deals burn damage every 20 ticks and
        // puts the fire out in water.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }
}
