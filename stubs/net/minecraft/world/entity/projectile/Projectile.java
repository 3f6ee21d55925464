// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a thrown or shot entity; a hit posts ProjectileImpactEvent.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public @Nullable Entity m_19749_() { return owner; }

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    /** Shoots along the rotations (degrees) at the velocity, spread by the inaccuracy. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double spread = 0.0075 * inaccuracy;
        Vec3 dir = new Vec3(x, y, z).m_82541_().add(m_217043_().nextGaussian() * spread,
                m_217043_().nextGaussian() * spread, m_217043_().nextGaussian() * spread);
        setDeltaMovement(dir.m_82490_(velocity).add(shooter.m_20184_().f_82479_, 0, shooter.m_20184_().f_82481_));
        setXRot(xRot);
        setYRot(yRot);
    }

    private net.minecraft.util.RandomSource m_217043_() { return m_9236_().m_213780_(); }

    /** The host's hit: ProjectileImpactEvent first; then the hit's effect and the projectile is gone. */
    public void onHit(HitResult hit) {
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit));
        if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        // Always removed here; in Minecraft arrows stay stuck in blocks.
        m_146870_();
    }

    protected void onHitEntity(EntityHitResult hit) {}
}
