// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a GUI element that takes input (no input is sent here).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
