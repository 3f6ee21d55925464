// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a zombie (2 armour, as in Minecraft).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level, 0.23, 2.0); }
}
