// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a dimension's ambient light (0 in the overworld).
package net.minecraft.world.level.dimension;

public record DimensionType(float f_63838_) {
}
