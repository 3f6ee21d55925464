// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an XP orb; a player touching it posts PickupXp.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    public int m_20801_() { return value; }

    public void playerTouch(Player player) {
        if (m_9236_().f_46443_) return;
        // A canceled PickupXp still gives the XP here, whereas Forge's Minecraft then skips the
        // pickup.
        MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this));
        player.m_6756_(value);
        m_146870_();
    }
}
