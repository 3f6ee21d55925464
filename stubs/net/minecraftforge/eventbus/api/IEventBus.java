// Stand-in for Forge 47 (see stubs/README.md): an event bus.
package net.minecraftforge.eventbus.api;

/**
 * Only register and post; Forge's bus also has addListener and unregister.
 */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an instance, or the static ones of a Class. */
    void register(Object target);

    /** Calls the listeners of the event's type in priority order. */
    void post(Event event);
}
