package com.brivabex.enchexp.configui.style;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * 批量绘制屏幕子控件的封装：遍历 screen 的子项，凡实现 {@link Renderable} 的都调用其 render。
 *
 * <p>调用方先调用 {@link #renderWidgets}，再画自己的元素——z 序按调用顺序成立。</p>
 */
public final class WidgetPainter {

    private WidgetPainter() {
    }

    /** 委派 screen 所有 {@link Renderable} 子项的 render——顺序由 {@code screen.m_6702_()} 给出。 */
    public static void renderWidgets(Screen screen, GuiGraphics g, int mx, int my, float pt) {
        // Widgets are painted in child-list order, so later children draw over earlier ones.
        for (GuiEventListener ev : screen.m_6702_()) {
            if (ev instanceof Renderable r) {
                r.m_88315_(g, mx, my, pt);
            }
        }
    }
}
