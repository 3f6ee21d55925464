// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the server's level; particles are only counted.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private int particles;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Returns count; Minecraft returns the number of players reached.
        particles += count;
        return count;
    }

    /** Host: how many particles were sent. */
    public int getParticleCount() { return particles; }
}
