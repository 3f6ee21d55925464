// Stand-in for Forge 47 (see stubs/README.md): the base of every event posted on a bus.
package net.minecraftforge.eventbus.api;

/**
 * No cancel state or result, unlike Forge's Event.
 */
public class Event {
}
