// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the dynamic registries (none are needed here).
package net.minecraft.core;

public class RegistryAccess {
}
