// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the GUI font, here a plain java.awt monospaced font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    /** Glyphs sit on a baseline this far below the y given to drawString (descenders use the rest). */
    static final int BASELINE = 7;

    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awtFont);
        g.dispose();
    }

    /** width(text) in pixels, as {@link GuiGraphics#m_280614_} draws it. */
    public int m_92895_(String text) {
        // Widths come from the AWT font and differ from Minecraft's glyph widths.
        return metrics.stringWidth(text);
    }

    java.awt.Font awtFont() {
        return awtFont;
    }
}
