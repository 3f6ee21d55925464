// Stand-in for Minecraft 1.20.1 (see stubs/README.md): what dealt damage, and who is to blame.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() { return msgId; }

    public @Nullable Entity getDirectEntity() { return directEntity; }

    public @Nullable Entity m_7639_() { return causingEntity; }
}
