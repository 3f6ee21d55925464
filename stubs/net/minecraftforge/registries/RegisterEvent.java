// Stand-in for Forge 47 (see stubs/README.md): posted on each mod bus once per registry, to fill it.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    /**
     * Forge's event also offers register helpers and getRegistryKey.
     */
    public Registry<?> getRegistry() { return registry; }
}
