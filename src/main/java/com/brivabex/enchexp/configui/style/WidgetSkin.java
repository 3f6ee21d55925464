/*
 * Draws a button background from widgets.png, taking one of two texture rows depending on the
 * hover state.
 */
package com.brivabex.enchexp.configui.style;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 原版按钮皮肤绘制：取 {@code widgets.png} 中的按钮纹理，按九宫方式拉伸到任意尺寸。
 */
public final class WidgetSkin {

    /**
     * The one-argument ResourceLocation resolves in the default namespace.
     */
    private static final ResourceLocation WIDGETS =
            new ResourceLocation("textures/gui/widgets.png");

    /** 纹理中按钮的标称高度。 */
    public static final int NOMINAL_H = 20;

    private WidgetSkin() {
    }

    /**
     * 绘制原版按钮。
     */
    public static void button(GuiGraphics g, int x, int y, int w, int h, boolean hover) {
        int state = (hover ? 2 : 1) * NOMINAL_H; // 普通=20(uv v=66) / 悬停=40(uv v=86)
        g.m_280027_(WIDGETS, x, y, w, h, 20, 4, 200, NOMINAL_H, 0, 46 + state);
    }
}
