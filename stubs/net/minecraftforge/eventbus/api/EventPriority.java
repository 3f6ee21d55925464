// Stand-in for Forge 47 (see stubs/README.md): listener order on a bus, HIGHEST first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
