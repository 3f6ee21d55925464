// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a particle kind with no options.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
