// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a bow; releasing it posts ArrowLooseEvent and shoots.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class BowItem extends Item {
    public BowItem(int maxDamage) { super(maxDamage); }

    /** Releases the bow after it was drawn for 72000 - timeLeft ticks. */
    public void releaseUsing(ItemStack bow, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player)) return;
        ArrowLooseEvent event = new ArrowLooseEvent(player, bow, level, 72000 - timeLeft, true);
        MinecraftForge.EVENT_BUS.post(event);
        float t = event.getCharge() / 20.0F;
        float power = Math.min(1.0F, (t * t + t * 2.0F) / 3.0F);
        if (power < 0.1F || level.f_46443_) return;
        // No arrow spent or bow damage here, unlike Minecraft.
        Arrow arrow = new Arrow(level, player);
        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
        level.m_7967_(arrow);
    }
}
