// Stand-in for Minecraft 1.20.1 (see stubs/README.md): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { EVENT }
