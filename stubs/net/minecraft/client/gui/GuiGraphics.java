// Stand-in for Minecraft 1.20.1 (see stubs/README.md): GUI painting, here into an in-memory ARGB image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final BufferedImage image;
    /** Scissor stack; each entry is already intersected with the one below it and the image. */
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** Host: a blank (transparent) canvas of this size in GUI pixels. */
    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** Host: what has been painted so far. */
    public BufferedImage getImage() {
        return image;
    }

    /** fill: blends argb over the pixels [x1, x2) x [y1, y2) (either corner order), inside the scissor. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        // No pose transform applies here, unlike Minecraft's fill, which maps coordinates through
        // the current pose.
        Rectangle r = clip().intersection(new Rectangle(Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x2 - x1), Math.abs(y2 - y1)));
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                image.setRGB(x, y, blend(argb, image.getRGB(x, y)));
            }
        }
    }

    /** enableScissor: later painting stays inside [x1, x2) x [y1, y2) and any scissor already set. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = clip().intersection(new Rectangle(x1, y1, x2 - x1, y2 - y1));
        scissors.push(r.isEmpty() ? new Rectangle(r.x, r.y, 0, 0) : r);
    }

    /** disableScissor: back to the scissor before the last enableScissor. */
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawString: the component's text with its top at y; returns the x just after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Only the plain string is drawn; Minecraft also applies the component's style, such as
        // colour and bold.
        String s = text.getString();
        // A colour given without alpha (0xRRGGBB) is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paintText(font, s, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        paintText(font, s, x, y, color);
        return x + font.m_92895_(s);
    }

    /**
     * blitNineSliced: widgets.png is not here, so the region is a plain box with a 1px border; the
     * button's hover row (v 86) is lighter than its normal row (v 66) and any other.
     */
    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth,
                          int sliceHeight, int uWidth, int vHeight, int uOffset, int vOffset) {
        boolean hover = vOffset == 86;
        m_280509_(x, y, x + width, y + height, hover ? 0xFFFFFFFF : 0xFF000000);
        m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, hover ? 0xFF7F8FC0 : 0xFF6F6F6F);
    }

    private Rectangle clip() {
        return scissors.isEmpty() ? new Rectangle(0, 0, image.getWidth(), image.getHeight()) : scissors.peek();
    }

    private void paintText(Font font, String s, int x, int y, int color) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setClip(clip());
        g.setFont(font.awtFont());
        g.setColor(new Color(color, true));
        g.drawString(s, x, y + Font.BASELINE);
        g.dispose();
    }

    /** Source-over blend of two non-premultiplied ARGB colours. */
    private static int blend(int src, int dst) {
        int sa = src >>> 24;
        if (sa == 255) return src;
        if (sa == 0) return dst;
        int da = dst >>> 24;
        int keep = da * (255 - sa) / 255;   // how much of dst shows through
        int outA = sa + keep;
        int out = outA << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (((src >> shift) & 0xFF) * sa + ((dst >> shift) & 0xFF) * keep) / outA;
            out |= c << shift;
        }
        return out;
    }
}
