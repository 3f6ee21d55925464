/*
 * Computes the positions and sizes of a two-column config screen from the screen size: a list on
 * the left, a settings area on the right and a Done button below both. compute derives every value
 * in one pass and hands them to the private constructor, so each instance is a fixed snapshot that
 * must be recomputed when the screen size changes.
 */
package com.brivabex.enchexp.configui.layout;

import net.minecraft.util.Mth;

/**
 * 配置界面共用的自适应布局。
 *
 * <p>内容栏水平居中：左侧条目列表 + 右侧配置区，下方为「完成」按钮；
 * 面板与完成按钮作为整体垂直居中。</p>
 */
public final class ConfigScreenLayout {
    /** 默认右区行数。 */
    public static final int DEFAULT_RIGHT_ROWS = 5;

    /** 内容栏宽 = 屏宽 × 该比例，夹在 [MIN, MAX]。 */
    private static final double CONTENT_W_RATIO = 0.82;
    private static final int CONTENT_W_MIN = 320;
    private static final int CONTENT_W_MAX = 900;
    /** 左列表宽 ≈ 内容栏 44%，夹在 [LIST_W_MIN, LIST_W_MAX]。 */
    private static final double LIST_W_RATIO = 0.44;
    private static final int LIST_W_MIN = 170;
    private static final int LIST_W_MAX = 340;
    private static final int COLUMN_GAP = 10;
    /** 面板高 = 屏高 × 该比例，夹在 [PANEL_H_MIN, PANEL_H_MAX]。 */
    private static final double PANEL_H_RATIO = 0.52;
    private static final int PANEL_H_MIN = 110;
    private static final int PANEL_H_MAX = 240;
    /** 底部「完成」按钮与内容栏间距 / 完成按钮高。 */
    private static final int BUTTON_GAP = 10;
    private static final int DONE_H = 20;

    /** 左列表左边 X。 */
    public final int leftX;
    public final int listW;
    /** 右配置区左边 X（= leftX + listW + COLUMN_GAP）。 */
    public final int rightX;
    public final int rightW;
    /** 内容块顶 Y（已垂直居中）。 */
    public final int topY;
    /** 左列表 / 右区高度。 */
    public final int panelH;
    /** 单行高度 / 行步长（行高 + 2）。 */
    public final int rowH;
    public final int rowStep;
    /** 底部「完成」按钮 Y。 */
    public final int doneY;

    private ConfigScreenLayout(int leftX, int listW, int rightX, int rightW,
                               int topY, int panelH, int rowH, int rowStep, int doneY) {
        this.leftX = leftX;
        this.listW = listW;
        this.rightX = rightX;
        this.rightW = rightW;
        this.topY = topY;
        this.panelH = panelH;
        this.rowH = rowH;
        this.rowStep = rowStep;
        this.doneY = doneY;
    }

    /**
     * @param rightRows 右区行数（当前不参与计算）
     */
    public static ConfigScreenLayout compute(int width, int height, int rightRows) {
        int contentW = Mth.m_14045_((int) (width * CONTENT_W_RATIO), CONTENT_W_MIN, CONTENT_W_MAX);
        int listW = Mth.m_14045_((int) (contentW * LIST_W_RATIO), LIST_W_MIN, LIST_W_MAX);
        // rightW gets whatever is left after the list and the gap. For example, contentW 400 and
        // listW 176 leave 400 - 176 - 10 = 214.
        int rightW = contentW - listW - COLUMN_GAP;

        // The line after this caps panelH at height - 60, but never below PANEL_H_MIN. With height
        // 150 the cap is max(110, 90) = 110; with height 250 it is 190.
        int panelH = Mth.m_14045_((int) (height * PANEL_H_RATIO), PANEL_H_MIN, PANEL_H_MAX);
        // 给上下留出 60px 余量，但不低于面板下限
        panelH = Math.min(panelH, Math.max(PANEL_H_MIN, height - 60));
        // 行高随面板高度分档
        int rowH = panelH >= 190 ? 24 : panelH >= 140 ? 20 : 18;
        // rowH is picked by tier from panelH: 200 gives 24, 150 gives 20, and anything under 140
        // gives 18. rowStep then adds 2, so 24 becomes 26.
        int rowStep = rowH + 2;

        int leftX = width / 2 - contentW / 2;
        int rightX = leftX + listW + COLUMN_GAP;
        // 面板 + 间距 + 完成按钮整体垂直居中，顶部至少 16px
        int topY = Math.max(16, (height - (panelH + BUTTON_GAP + DONE_H)) / 2);
        // Example: height 300 and panelH 150 give topY (300 - 180) / 2 = 60, and doneY 60 + 150 +
        // 10 = 220.
        int doneY = topY + panelH + BUTTON_GAP;
        return new ConfigScreenLayout(leftX, listW, rightX, rightW,
                topY, panelH, rowH, rowStep, doneY);
    }

    /** 默认 5 行右区。 */
    public static ConfigScreenLayout compute(int width, int height) {
        return compute(width, height, DEFAULT_RIGHT_ROWS);
    }
}
