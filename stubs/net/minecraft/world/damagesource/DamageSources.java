// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the damage sources in use.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    /**
     * A new DamageSource is made on each call, unlike Minecraft, which returns one cached instance
     * for magic and for fall damage.
     */
    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }

    public DamageSource fall() { return new DamageSource("fall", null, null); }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }

    public DamageSource m_269374_(Entity entity) { return new DamageSource("thorns", entity, entity); }

    public DamageSource m_269036_(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource("explosion", source, attacker);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) { return new DamageSource("arrow", arrow, owner); }
}
