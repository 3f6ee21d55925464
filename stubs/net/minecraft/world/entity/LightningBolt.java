// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a lightning bolt and the player who caused it.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    @Nullable private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20879_(@Nullable ServerPlayer cause) { this.cause = cause; }

    public @Nullable ServerPlayer getCause() { return cause; }
}
