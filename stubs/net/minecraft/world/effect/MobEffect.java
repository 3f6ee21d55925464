// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an effect kind; beneficial, harmful or neutral.
package net.minecraft.world.effect;

public record MobEffect(String name, MobEffectCategory category) {
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
}
