// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a GUI element holding child elements.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    /** children(), in the order they were added. */
    List<? extends GuiEventListener> m_6702_();
}
