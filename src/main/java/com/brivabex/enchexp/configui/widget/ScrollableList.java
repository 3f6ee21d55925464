/*
 * Holds rows, each either a non-selectable section header or a selectable entry, and draws the
 * visible slice in a clipped area with a draggable scrollbar. setEntries and setFilter go through
 * rebuild, which turns the stored entries into flat filtered rows. setSectioned writes rows
 * directly, so any later rebuild replaces its sections with flat entries. layout must run first so
 * the list bounds and scroll range exist. Selection tracks entry objects rather than row indices,
 * and rebuild leaves it untouched.
 */
package com.brivabex.enchexp.configui.widget;

import com.brivabex.enchexp.configui.style.ConfigUiStyle;
import com.brivabex.enchexp.configui.style.PanelPainter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * 可滚动、可点选的列表：支持搜索过滤、分段标题行、自绘滚动条（可拖拽）和条目左缘状态条。
 *
 * <p>扁平条目用 {@link #setEntries}；带分组标题（标题行不可选）用 {@link #setSectioned}。</p>
 */
public class ScrollableList<T> {

    /** 行：标题（段落）或条目——标题不可选。 */
    private static final class Row<T> {
        /**
         * Each constructor sets one of header or entry and leaves the other null. render and
         * mouseClicked tell header rows from entry rows by checking which one is null.
         */
        final Component header;
        final T entry;

        Row(Component header) {
            this.header = header;
            this.entry = null;
        }

        Row(T entry) {
            this.header = null;
            this.entry = entry;
        }
    }

    /** 单行绘制钩子。 */
    public interface RowRenderer<T> {
        /** @return 左缘状态条颜色 */
        int renderRow(GuiGraphics g, Font font, T entry, int rowX, int rowY,
                      boolean selected, boolean hover, int contentRight);
    }

    private final List<Row<T>> rows = new ArrayList<>();
    /**
     * Stored by reference, so changes made to the caller's list show up at the next rebuild.
     */
    private List<T> entries = new ArrayList<>();
    private Function<T, String> searchKey = t -> String.valueOf(t);
    private String filter = "";

    // 面板位置与尺寸，以及由此算出的列表可视区
    private int x, panelTop, panelH, listW;
    private int listTop, listBottom;
    private int searchH = 14;

    /**
     * Pixel offset into the content. setFilter resets it to 0, and clampScroll rechecks it after
     * any change to rows or geometry, since both change maxScroll.
     */
    private int scroll;

    private boolean draggingScrollbar;
    /**
     * Distance from the thumb top to the pointer at press time, so dragging keeps the same point
     * of the thumb under the cursor.
     */
    private int dragGrab;

    private T selected;
    private T hovered;

    // ─────────────────────────────────────────────────────────────
    // 数据

    /** 替换全部条目并重建行。 */
    public void setEntries(List<T> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        rebuild();
    }

    /**
     * 按段落设置行：每段可带一个标题行（不可选），其后是该段条目。
     */
    public void setSectioned(List<Section<T>> sections) {
        rows.clear();
        for (Section<T> sec : sections) {
            if (sec.title != null) rows.add(new Row<>(sec.title));
            for (T e : sec.entries) rows.add(new Row<>(e));
        }
        // Unlike setFilter, this does not reset scroll. The stored filter is kept but is not
        // applied to these rows.
        clampScroll();
    }

    /** 段落——{@link #setSectioned} 入参。 */
    public static final class Section<T> {
        final Component title;
        final List<T> entries;

        public Section(Component title, List<T> entries) {
            this.title = title;
            this.entries = entries;
        }
    }

    /** 设置搜索用的文本提取函数；为 null 时回退到 String.valueOf。 */
    public void setSearchKey(Function<T, String> searchKey) {
        this.searchKey = searchKey == null ? t -> String.valueOf(t) : searchKey;
    }

    /** 设置搜索词（忽略大小写的包含匹配），并把滚动复位。 */
    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
        scroll = 0;
        rebuild();
    }

    public String getFilter() {
        return filter;
    }

    // ─────────────────────────────────────────────────────────────
    // 过滤与布局

    public void rebuild() {
        rows.clear();
        // The filter and each key are lower-cased with Locale.ROOT. A filter of only spaces keeps
        // every entry, and entries whose key is null are dropped whenever a filter is set.
        String f = filter.trim().toLowerCase(Locale.ROOT);
        if (f.isEmpty()) {
            for (T e : entries) rows.add(new Row<>(e));
        } else {
            for (T e : entries) {
                String k = searchKey.apply(e);
                if (k != null && k.toLowerCase(Locale.ROOT).contains(f)) rows.add(new Row<>(e));
            }
        }
        clampScroll();
    }

    /**
     * 设置面板位置与尺寸，并据此计算搜索框与列表可视区。
     */
    public void layout(int x, int panelTop, int listW, int panelH) {
        this.x = x;
        this.panelTop = panelTop;
        this.panelH = panelH;
        this.listW = listW;

        // 面板顶部留 16px 给标题，其下是搜索框，再下是列表
        this.listTop = panelTop + 16 + searchH + 2;
        // Example: panelTop 40 and panelH 200 give listTop 40 + 16 + 14 + 2 = 72 and listBottom
        // 237, which is a 165px view.
        this.listBottom = panelTop + panelH - 3;
        clampScroll();
    }

    public int searchX() { return x + 3; }
    public int searchY() { return panelTop + 16; }
    public int searchW() { return listW - 6; }   // 左右各 3px 内缩
    public int searchH() { return searchH; }

    public int listTop() { return listTop; }
    public int listBottom() { return listBottom; }

    public int rowCount() { return rows.size(); }

    // ─────────────────────────────────────────────────────────────
    // 选中

    public T getSelected() { return selected; }

    public void setSelected(T t) { this.selected = t; }

    public T getHovered() { return hovered; }

    // ─────────────────────────────────────────────────────────────
    // 滚动

    private int contentHeight() { return rows.size() * ConfigUiStyle.ROW_H; }

    public int maxScroll() {
        int viewH = listBottom - listTop;
        // With 20 rows of 13px and a 165px view, maxScroll is 260 - 165 = 95. If the rows fit
        // within the view, it is 0.
        return Math.max(0, contentHeight() - viewH);
    }

    private void clampScroll() {
        scroll = Mth.m_14045_(scroll, 0, maxScroll());
    }

    private int trackHeight() {
        return listBottom - listTop;
    }

    private int thumbHeight() { return PanelPainter.thumbHeight(listTop, listBottom, contentHeight()); }

    private int thumbTop() { return PanelPainter.thumbTop(listTop, listBottom, contentHeight(), scroll, maxScroll()); }

    /** 可绘制内容的右缘（扣除滚动条列）。 */
    private int contentRight() { return x + listW - ConfigUiStyle.SCROLLBAR_W; }

    // ─────────────────────────────────────────────────────────────
    // 绘制

    /** 绘制可见行与滚动条，并更新悬停条目。 */
    public void render(GuiGraphics g, Font font, RowRenderer<T> renderer, int mouseX, int mouseY) {
        hovered = null;
        // With no view height or no rows, nothing is drawn, the scrollbar included, and hovered
        // stays null.
        if (listBottom <= listTop) return;
        if (rows.isEmpty()) return;

        int contentLeft = x;
        int contentRight = contentRight();
        // 裁剪到列表可视区
        g.m_280588_(contentLeft + 1, listTop, contentRight, listBottom);
        // The clip spans x + 1 to contentRight, so the scrollbar column lies outside it and is
        // drawn after release. The finally block releases the clip even if the row renderer
        // throws.
        try {
            int firstVis = Math.max(0, scroll / ConfigUiStyle.ROW_H);
            // Example: scroll 30 and a 165px view give firstVis 30 / 13 = 2 and lastVis 195 / 13 =
            // 15, capped at the last row.
            int lastVis = Math.min(rows.size() - 1, (scroll + trackHeight()) / ConfigUiStyle.ROW_H);
            for (int i = firstVis; i <= lastVis; i++) {
                Row<T> row = rows.get(i);
                // Row 2 then sits at 72 + 26 - 30 = 68, above listTop. The hover test below counts
                // only the part of the row inside the list.
                int rowY = listTop + i * ConfigUiStyle.ROW_H - scroll;

                if (row.header != null) {
                    // 分组标题：不可选，画标题文字与下方细线
                    g.m_280614_(font, row.header, contentLeft + 4, rowY + 2, ConfigUiStyle.COLOR_HEADER, false);
                    PanelPainter.headerRule(g, contentLeft, contentRight, rowY);
                    continue;
                }

                T t = row.entry;
                // Compares by identity, so an equal but distinct object is not highlighted.
                boolean isSel = t == selected;
                boolean isHov = mouseX >= contentLeft && mouseX < contentRight
                        && mouseY >= Math.max(rowY, listTop) && mouseY < Math.min(rowY + ConfigUiStyle.ROW_H, listBottom);

                if (isSel) {
                    PanelPainter.rowHighlight(g, contentLeft, contentRight, rowY, ConfigUiStyle.COLOR_SELECTED_BG);
                } else if (isHov) {
                    PanelPainter.rowHighlight(g, contentLeft, contentRight, rowY, ConfigUiStyle.COLOR_HOVER_BG);
                }

                // Text starts 7px in so it clears the status bar at x + 2 to x + 4, which is drawn
                // after the renderer and therefore lies on top of the row content.
                int dot = renderer.renderRow(g, font, t, contentLeft + 7, rowY + 2, isSel, isHov, contentRight - 4);
                PanelPainter.statusBar(g, contentLeft, rowY, dot);

                if (isHov) hovered = t;
            }
        } finally {
            g.m_280618_();
        }

        renderScrollbar(g);
    }

    /** 自绘滚动轨与滑块；无溢出时不画。 */
    private void renderScrollbar(GuiGraphics g) {
        if (maxScroll() <= 0) return;
        int sx = x + listW - ConfigUiStyle.SCROLLBAR_W;
        PanelPainter.scrollTrack(g, sx, listTop, listBottom);
        PanelPainter.scrollThumb(g, sx, thumbTop(), thumbHeight());
    }

    // ─────────────────────────────────────────────────────────────
    // 交互

    private int rowIndexAt(double mx, double my) {
        if (mx < x || mx >= contentRight()) return -1;
        if (my < listTop || my >= listBottom) return -1;
        // Mirrors rowY in render: my 80 with listTop 72 and scroll 30 gives (8 + 30) / 13 = 2.
        int at = (int) ((my - listTop + scroll) / ConfigUiStyle.ROW_H);
        return (at < 0 || at >= rows.size()) ? -1 : at;  // 越界返回 -1
    }

    /** 滚动条列（列右端 SCROLLBAR_W 宽，有溢出时）。 */
    private boolean inScrollbar(double mx, double my) {
        if (maxScroll() <= 0) return false;
        // The column starts at contentRight, where rowIndexAt stops, so a press falls on the
        // scrollbar or on a row, never both.
        return mx >= x + listW - ConfigUiStyle.SCROLLBAR_W && mx < x + listW
                && my >= listTop && my < listBottom;
    }

    /** 滚轮每格滚动两行。 */
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (maxScroll() <= 0) return false;
        if (mx < x || mx >= x + listW || my < listTop || my >= listBottom) return false;
        // One wheel step with delta 1 moves 26px toward the top, and a negative delta moves down.
        scroll = Mth.m_14045_(scroll - (int) Math.round(delta * ConfigUiStyle.ROW_H * 2), 0, maxScroll());
        return true;
    }

    public boolean mouseClicked(double mx, double my, int btn) {
        if (btn != 0) return false;
        if (inScrollbar(mx, my)) {
            draggingScrollbar = true;
            // A press anywhere in the column starts a drag without changing scroll, even if it
            // lands off the thumb. The grab offset can then be negative or larger than the thumb,
            // and the first drag event moves the scroll.
            dragGrab = (int) my - thumbTop();
            return true;
        }
        int at = rowIndexAt(mx, my);
        if (at >= 0) {
            T t = rows.get(at).entry;
            if (t != null) selected = t;   // 标题行没有条目，不改变选中
            // A press on a header row still returns true, so the click is consumed without
            // changing the selection.
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, int btn) {
        // The button is not checked here, so once a left press has started a drag, drag events for
        // any button move the scroll.
        if (draggingScrollbar) {
            scroll = PanelPainter.scrollFromThumbDrag((int) my, dragGrab,
                    listTop, listBottom, contentHeight(), maxScroll());
            return true;
        }
        return false;
    }

    public boolean mouseReleased(double mx, double my, int btn) {
        boolean was = draggingScrollbar;
        draggingScrollbar = false;
        return was;
    }
}
