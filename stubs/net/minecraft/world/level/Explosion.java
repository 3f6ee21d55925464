// Stand-in for Minecraft 1.20.1 (see stubs/README.md): where an explosion was, and how big.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public record Explosion(Vec3 centre, float radius) {
}
