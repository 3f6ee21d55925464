// Stand-in for Minecraft 1.20.1 (see stubs/README.md): what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35936_;
}
