// Stand-in for Minecraft 1.20.1 (see stubs/README.md): what dealt damage, and who is to blame.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public @Nullable Entity m_7639_() { return causingEntity; }
}
