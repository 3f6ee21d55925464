package com.brivabex.enchexp.configui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivabex.enchexp.configui.layout.ConfigScreenLayout;
import com.brivabex.enchexp.configui.style.ConfigUiStyle;
import com.brivabex.enchexp.configui.style.WidgetPainter;
import com.brivabex.enchexp.configui.widget.ScrollableList;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/**
 * Job 16: the config UI controls, driven through the stand-in GuiGraphics. Every list below is laid
 * out with layout(0, 0, 100, 100): list area y 32..97 (5 rows of 13), rows x 0..94, scrollbar x 94..100.
 */
class ConfigUiTest {
    private static final int DOT_ON = ConfigUiStyle.COLOR_DOT_ON;
    private static final int DOT_TAKEOVER = ConfigUiStyle.COLOR_DOT_TAKEOVER;

    private static ScrollableList<String> list(int count) {
        ScrollableList<String> list = new ScrollableList<>();
        list.setEntries(IntStream.range(0, count).mapToObj(i -> "e" + i).toList());
        list.layout(0, 0, 100, 100);
        return list;
    }

    /** The entry in the top visible row (found by clicking there), which tells the scroll value. */
    private static String topRow(ScrollableList<String> list) {
        // A click at y 32 lands in the row covering the list top, so the selected entry shows
        // scroll / 13. This also replaces the selection.
        list.mouseClicked(10, 32, 0);
        return list.getSelected();
    }

    @Test
    void layoutAtWideAndNarrowScreens() {
        // 1000x600: content 820 (0.82 W), list 360 clamped to 340, panel 312 clamped to 240 -> rows of 24.
        ConfigScreenLayout wide = ConfigScreenLayout.compute(1000, 600);
        // Order as in fields(). leftX (1000 - 820) / 2 = 90, rightX 90 + 340 + 10 = 440, rightW
        // 820 - 340 - 10 = 470, rowStep rowH + 2.
        assertEquals(List.of(90, 340, 440, 470, 165, 240, 24, 26, 415), fields(wide));
        // 300x200: content 246 raised to 320 (leftX -10), list 170, panel 104 raised to 110 -> rows of 18.
        ConfigScreenLayout narrow = ConfigScreenLayout.compute(300, 200);
        // leftX (300 - 320) / 2 = -10, rightX -10 + 170 + 10 = 170, rightW 320 - 170 - 10 = 140,
        // rowStep 18 + 2.
        assertEquals(List.of(-10, 170, 170, 140, 30, 110, 18, 20, 150), fields(narrow));
    }

    private static List<Integer> fields(ConfigScreenLayout l) {
        return List.of(l.leftX, l.listW, l.rightX, l.rightW, l.topY, l.panelH, l.rowH, l.rowStep, l.doneY);
    }

    @Test
    void filterSectionsAndClickToSelect() {
        ScrollableList<String> list = new ScrollableList<>();
        list.setEntries(List.of("Lifesteal", "Auto_Smelt", "smelter", "Execution"));
        list.layout(0, 0, 100, 100);
        // The filter is trimmed and ignores case, so " SMELT " keeps Auto_Smelt and smelter in
        // entry order.
        list.setFilter(" SMELT ");
        assertEquals(2, list.rowCount());
        assertTrue(list.mouseClicked(10, 32 + 13 + 5, 0));   // second row of the filtered list
        assertEquals("smelter", list.getSelected());
        // y 63 is past the two filtered rows, so the click is not taken.
        assertFalse(list.mouseClicked(10, 32 + 2 * 13 + 5, 0));  // below the last row
        assertFalse(list.mouseClicked(10, 40, 1));              // not the left button
        // Blank after trimming shows every entry again.
        list.setFilter("   ");
        assertEquals(4, list.rowCount());

        // Rows: [Enchantments], a, b, [Curses], c. A header takes the click but selects nothing.
        ScrollableList<String> sectioned = new ScrollableList<>();
        sectioned.layout(0, 0, 100, 100);
        sectioned.setSectioned(List.of(
                new ScrollableList.Section<>(Component.m_237113_("Enchantments"), List.of("a", "b")),
                new ScrollableList.Section<>(Component.m_237113_("Curses"), List.of("c"))));
        assertEquals(5, sectioned.rowCount());
        // y 35 falls in the [Enchantments] header row.
        assertTrue(sectioned.mouseClicked(10, 35, 0));
        assertNull(sectioned.getSelected());
        sectioned.mouseClicked(10, 32 + 4 * 13, 0);
        assertEquals("c", sectioned.getSelected());
        // y 83 is the last pixel of the [Curses] header row. The click leaves the earlier
        // selection in place.
        sectioned.mouseClicked(10, 32 + 3 * 13 + 12, 0);
        assertEquals("c", sectioned.getSelected());

        // Headers are drawn (label in the header colour, a rule on their last line), never passed to the renderer.
        GuiGraphics g = new GuiGraphics(100, 100);
        List<String> rendered = new ArrayList<>();
        sectioned.render(g, new Font(), (gg, f, e, x, y, sel, hov, right) -> {
            rendered.add(e);
            return DOT_ON;
        }, -1, -1);
        assertEquals(List.of("a", "b", "c"), rendered);
        BufferedImage img = g.getImage();
        // The rule sits on the same last line of the [Curses] header row, y 83.
        assertEquals(ConfigUiStyle.COLOR_HEADER_RULE, img.getRGB(50, 32 + 3 * 13 + 12));
        // The label is somewhere inside header row 0, not at a fixed pixel.
        assertTrue(IntStream.range(4, 90).anyMatch(x -> IntStream.range(34, 43)
                .anyMatch(y -> img.getRGB(x, y) == ConfigUiStyle.COLOR_HEADER)));
    }

    @Test
    void wheelAndScrollbarDragAreClampedToTheContent() {
        // 20 rows = 260px in a 65px view: max scroll 195; thumb 65*65/260 = 16px, travel 49px.
        ScrollableList<String> list = list(20);
        assertEquals(195, list.maxScroll());
        assertTrue(list.mouseScrolled(10, 50, -1));     // one notch down = 26px = 2 rows
        assertEquals("e2", topRow(list));
        list.mouseScrolled(10, 50, -10);
        assertEquals("e15", topRow(list));              // 195 / 13
        // Any large upward amount clamps at scroll 0.
        list.mouseScrolled(10, 50, 100);
        assertEquals("e0", topRow(list));
        assertFalse(list.mouseScrolled(120, 50, -1));   // outside the list
        assertFalse(list(3).mouseScrolled(10, 50, -1)); // nothing to scroll

        // Grab the thumb (top 32) 8px below its top: the top follows the mouse, mapped by 195/49.
        assertTrue(list.mouseClicked(96, 40, 0));
        assertTrue(list.mouseDragged(96, 64, 0));        // top 56: 24 * 195 / 49 = 95
        assertEquals("e7", topRow(list));
        list.mouseDragged(96, 500, 0);                   // past the end: top 81 -> 195
        assertEquals("e15", topRow(list));
        list.mouseDragged(96, -50, 0);
        assertEquals("e0", topRow(list));
        // The first release ends the drag and is taken. After it, release and drag both return
        // false.
        assertTrue(list.mouseReleased(96, 40, 0));
        assertFalse(list.mouseReleased(96, 40, 0));
        assertFalse(list.mouseDragged(96, 64, 0));
    }

    @Test
    void renderPaintsSelectionStatusHoverAndThumbOnlyWhenOverflowing() {
        ScrollableList<String> list = list(20);
        // y 45 is the first line of row 1 (45..57).
        list.mouseClicked(10, 45, 0);   // selects e1 (selection is by identity)
        GuiGraphics g = new GuiGraphics(100, 100);
        ScrollableList.RowRenderer<String> renderer = (gg, f, e, x, y, sel, hov, right) -> {
            gg.m_280614_(f, Component.m_237113_(e), x, y, ConfigUiStyle.COLOR_TEXT_ON, false);
            return e.equals("e1") ? DOT_TAKEOVER : DOT_ON;
        };
        list.render(g, new Font(), renderer, 50, 32 + 2 * 13 + 3);   // mouse over row 2 (e2)
        BufferedImage img = g.getImage();
        // Rows that are neither selected nor hovered leave the image untouched (0).
        assertEquals(0, img.getRGB(5, 32 + 5));                               // row e0: plain
        assertEquals(ConfigUiStyle.COLOR_SELECTED_BG, img.getRGB(5, 45 + 5)); // row e1: selected
        // The status bar takes whatever colour the renderer returns for that row.
        assertEquals(DOT_TAKEOVER, img.getRGB(2, 45 + 5));                    // its status bar
        // Row e0's bar: the renderer returned DOT_ON for it.
        assertEquals(DOT_ON, img.getRGB(3, 32 + 2));
        assertEquals(ConfigUiStyle.COLOR_HOVER_BG, img.getRGB(5, 58 + 5));    // row e2: hovered
        assertEquals("e2", list.getHovered());
        // The thumb is 16px, so y 47 is its last line and y 48 is track.
        assertEquals(ConfigUiStyle.SCROLL_THUMB, img.getRGB(96, 32 + 15));     // thumb 32..48
        assertEquals(ConfigUiStyle.SCROLL_TRACK, img.getRGB(96, 32 + 16));
        assertEquals(0, img.getRGB(99, 40));           // 1px gap at the right edge

        // Dragged to scroll 95: e7 is half above the list top and clipped there.
        list.mouseClicked(96, 40, 0);
        list.mouseDragged(96, 64, 0);
        list.mouseClicked(10, 33, 0);   // (1 + 95) / 13: selects e7
        GuiGraphics scrolled = new GuiGraphics(100, 100);
        list.render(scrolled, new Font(), renderer, -1, -1);
        // y 31 is above the list: the half of e7 scrolled off is clipped.
        assertEquals(0, scrolled.getImage().getRGB(5, 31));
        assertEquals(ConfigUiStyle.COLOR_SELECTED_BG, scrolled.getImage().getRGB(5, 33));
        // The thumb top is 32 + 49 * 95 / 195 = 32 + 23 (truncated) = 55, so y 54 is still track.
        assertEquals(ConfigUiStyle.SCROLL_TRACK, scrolled.getImage().getRGB(96, 54));
        assertEquals(ConfigUiStyle.SCROLL_THUMB, scrolled.getImage().getRGB(96, 55));  // top 32 + 49*95/195

        GuiGraphics fits = new GuiGraphics(100, 100);
        list(5).render(fits, new Font(), renderer, -1, -1);
        // Five rows (65px) fit the view exactly, so no scrollbar is painted.
        assertEquals(0, fits.getImage().getRGB(96, 40));
    }

    /** A child that paints a 10x10 square at (x, 0) and notes the mouse it was given. */
    private record Square(int x, int color, List<String> log) implements Renderable, GuiEventListener {
        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            log.add(x + "@" + mouseX + "," + mouseY + "," + partialTick);
            g.m_280509_(x, 0, x + 10, 10, color);
        }
    }

    @Test
    void renderWidgetsPaintsRenderableChildrenInOrder() {
        List<String> log = new ArrayList<>();
        Square first = new Square(0, 0xFFFF0000, log);
        Square second = new Square(5, 0xFF00FF00, log);
        // Not Renderable, so it is skipped and the others keep their order.
        GuiEventListener inputOnly = new GuiEventListener() { };
        Screen screen = new Screen(Component.m_237113_("t")) {
            @Override
            public List<? extends GuiEventListener> m_6702_() {
                return List.of(first, inputOnly, second);
            }
        };
        GuiGraphics g = new GuiGraphics(20, 10);
        WidgetPainter.renderWidgets(screen, g, 3, 4, 0.5f);
        // Each painted child gets the same mouse position and partial tick.
        assertEquals(List.of("0@3,4,0.5", "5@3,4,0.5"), log);
        assertEquals(0xFFFF0000, g.getImage().getRGB(2, 5));
        assertEquals(0xFF00FF00, g.getImage().getRGB(7, 5));   // the later child paints over the earlier
    }
}
