// Stand-in for Minecraft 1.20.1 (see stubs/README.md): what an effect does to its bearer.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
