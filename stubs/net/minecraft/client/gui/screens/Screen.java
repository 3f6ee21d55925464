// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a GUI screen with its child widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Abstract in Minecraft; a plain class here so the host and examples can make one directly. */
public class Screen implements ContainerEventHandler {
    protected final Component title;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    public Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Host: the screen is opened at this size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** Adds a widget to the children (input order); returns it. */
    public <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        // Minecraft also adds the widget to the renderables and narratables; here it only joins
        // children.
        children.add(widget);
        return widget;
    }
}
