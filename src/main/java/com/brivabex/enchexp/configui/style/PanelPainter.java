/*
 * Draws the shared panel pieces from rectangle corner pairs and ConfigUiStyle colours. It also
 * maps between scroll values and scrollbar thumb geometry, where thumbHeight feeds both thumbTop
 * and its inverse, scrollFromThumbDrag.
 */
package com.brivabex.enchexp.configui.style;

import net.minecraft.client.gui.GuiGraphics;

/**
 * 面板 / 滚动轨 / 状态条 / 行高亮的共享绘制，以及滚动条几何的纯函数
 * （{@link #thumbHeight}/{@link #thumbTop}/{@link #scrollFromThumbDrag}）。
 */
public final class PanelPainter {

    private PanelPainter() {
    }

    /** 描边面板：半透明填充 + 1px 边框。 */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // Fills the whole box first and then lays 1px strips along the top, bottom, left and right
        // edges, so the border sits over the fill.
        g.m_280509_(x, y, x + w, y + h, ConfigUiStyle.PANEL_BG);
        g.m_280509_(x, y, x + w, y + 1, ConfigUiStyle.PANEL_BORDER);
        g.m_280509_(x, y + h - 1, x + w, y + h, ConfigUiStyle.PANEL_BORDER);
        g.m_280509_(x, y, x + 1, y + h, ConfigUiStyle.PANEL_BORDER);
        g.m_280509_(x + w - 1, y, x + w, y + h, ConfigUiStyle.PANEL_BORDER);
    }

    /** 滚动条轨道。 */
    public static void scrollTrack(GuiGraphics g, int sx, int listTop, int listBottom) {
        // Track and thumb both end at sx + SCROLLBAR_W - 1, which leaves the last pixel column of
        // the bar undrawn.
        g.m_280509_(sx, listTop, sx + ConfigUiStyle.SCROLLBAR_W - 1, listBottom, ConfigUiStyle.SCROLL_TRACK);
    }

    /** 滚动条滑块。 */
    public static void scrollThumb(GuiGraphics g, int sx, int thumbTop, int thumbH) {
        g.m_280509_(sx, thumbTop, sx + ConfigUiStyle.SCROLLBAR_W - 1, thumbTop + thumbH, ConfigUiStyle.SCROLL_THUMB);
    }

    /** 条目左缘状态条。 */
    public static void statusBar(GuiGraphics g, int rowX, int rowY, int color) {
        g.m_280509_(rowX + 2, rowY + 2, rowX + 4, rowY + ConfigUiStyle.ROW_H - 2, color);
    }

    /** 行高亮（选中 / 悬停）。 */
    public static void rowHighlight(GuiGraphics g, int rowLeft, int rowRight, int rowY, int color) {
        g.m_280509_(rowLeft + 1, rowY, rowRight, rowY + ConfigUiStyle.ROW_H, color);
    }

    /** 分组头下方细横线（左缩 3px、右缩 2px）。 */
    public static void headerRule(GuiGraphics g, int rowLeft, int rowRight, int rowY) {
        g.m_280509_(rowLeft + 3, rowY + ConfigUiStyle.ROW_H - 1,
                rowRight - 2, rowY + ConfigUiStyle.ROW_H, ConfigUiStyle.COLOR_HEADER_RULE);
    }

    // ── 纯函数 ─────────────────────────────────────────────

    /** 滑块高度：轨高 × 轨高 / 内容高，下限 10；内容高不大于 0 时填满轨道。 */
    public static int thumbHeight(int listTop, int listBottom, int contentHeight) {
        int track = listBottom - listTop;
        if (contentHeight <= 0) return track;
        // Example: track 100 and content 400 give 100 * 100 / 400 = 25. Content 2000 gives 5,
        // which is raised to 10.
        return Math.max(10, track * track / contentHeight);
    }

    /** 滑块顶部；无溢出时贴轨顶。 */
    public static int thumbTop(int listTop, int listBottom, int contentHeight, int scroll, int maxScroll) {
        if (maxScroll <= 0) return listTop;
        int travel = (listBottom - listTop) - thumbHeight(listTop, listBottom, contentHeight);
        // Multiplies before dividing to keep integer precision. With travel 75, scroll 150 and
        // maxScroll 300 the thumb top is listTop + 37.
        return listTop + travel * scroll / maxScroll;
    }

    /** 拖拽滑块→滚动值逆映射，钳夹 [0, maxScroll]。 */
    public static int scrollFromThumbDrag(int mouseY, int grabOffset, int listTop, int listBottom,
                                          int contentHeight, int maxScroll) {
        if (maxScroll <= 0) return 0;
        int travel = (listBottom - listTop) - thumbHeight(listTop, listBottom, contentHeight);
        // A thumb as tall as the track leaves no travel, and returning 0 here also keeps the
        // division below from dividing by zero.
        if (travel <= 0) return 0;
        // Example: listTop 50, travel 75, maxScroll 300, mouseY 100 and grab 5 give top 95, so
        // scroll is 45 * 300 / 75 = 180.
        int top = Math.max(listTop, Math.min(mouseY - grabOffset, listTop + travel));
        return (top - listTop) * maxScroll / travel;
    }
}
