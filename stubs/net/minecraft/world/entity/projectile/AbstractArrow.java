// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an arrow; its hit does speed x base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    public void m_36781_(double damage) { baseDamage = damage; }

    public double m_36789_() { return baseDamage; }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        // Minecraft adds a random bonus when the arrow is critical; here the damage is only the
        // rounded-up product.
        float damage = (float) Math.ceil(m_20184_().m_82553_() * baseDamage);
        hit.m_82443_().m_6469_(m_269291_().arrow(this, m_19749_()), damage);
    }
}
