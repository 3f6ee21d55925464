// Stand-in for Minecraft 1.20.1 (see stubs/README.md): something a screen paints each frame.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    /** render(graphics, mouseX, mouseY, partialTick). */
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
