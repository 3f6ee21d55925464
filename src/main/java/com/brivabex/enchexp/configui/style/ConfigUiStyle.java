/*
 * Holds the shared ARGB colours and pixel sizes for the config UI. PanelPainter and ScrollableList
 * take ROW_H, SCROLLBAR_W and the panel, scroll and header-rule colours from here.
 */
package com.brivabex.enchexp.configui.style;

/**
 * 配置界面统一配色与尺寸常量。
 *
 * <p>色号遵循 ARGB（前 8 位 alpha，后 24 位 RGB）。</p>
 */
public final class ConfigUiStyle {
    /**
     * Private constructor, so the class serves only as a holder for the static constants.
     */
    private ConfigUiStyle() {}

    // ── 面板 ───────────────────────────────────────────────────────────────
    /** 半透明深灰面板底 */
    public static final int PANEL_BG = 0xC0101010;
    /** 面板边框 */
    public static final int PANEL_BORDER = 0xFF5A5A5A;

    // ── 文字 ───────────────────────────────────────────────────────────────
    /** 大标题 / 选中项文字（亮白） */
    public static final int COLOR_TITLE = 0xFFE0E0E0;
    /** 副标题 / hint（中灰） */
    public static final int COLOR_HINT = 0xFF9A9A9A;
    /** 已修改标记色。 */
    public static final int COLOR_DIRTY = 0xFFFFAA00;

    // ── 列表条目 ────────────────────────────────────────────────────────────
    /** 分组头标签色。 */
    public static final int COLOR_HEADER = 0xFFFFC060;
    /** 已配置（亮） */
    public static final int COLOR_TEXT_ON = 0xFFDCDCDC;
    /** 未配置（暗） */
    public static final int COLOR_TEXT_OFF = 0xFF7C7C7C;
    /** 命名空间文字色 */
    public static final int COLOR_NAMESPACE = 0xFF6A8A9A;
    /** 选中条目背景 */
    public static final int COLOR_SELECTED_BG = 0xFF2E5C8A;
    /** 悬停条目背景 */
    public static final int COLOR_HOVER_BG = 0x40FFFFFF;
    /** 分组头下方细横线。 */
    public static final int COLOR_HEADER_RULE = 0x50FFC060;

    // ── 状态灯 ──────────────────────────────────────────────────────────────
    /** 有覆写 */
    public static final int COLOR_DOT_ON = 0xFF57D75A;
    /** 被接管 */
    public static final int COLOR_DOT_TAKEOVER = 0xFF4FA3E3;
    /** 无覆写（基准默认） */
    public static final int COLOR_DOT_OFF = 0xFF5A5A5A;

    // ── 滚动条 ──────────────────────────────────────────────────────────────
    public static final int SCROLL_TRACK = 0x50000000;
    /**
     * SCROLL_THUMB has the same value as COLOR_HINT. The track above it has alpha 0x50, so the
     * panel fill shows through it.
     */
    public static final int SCROLL_THUMB = 0xFF9A9A9A;

    // ── 尺寸 ────────────────────────────────────────────────────────────────
    /** 列表条目行高。 */
    public static final int ROW_H = 13;
    /** 自绘滚动条宽。 */
    public static final int SCROLLBAR_W = 6;
    /** 列表搜索框高。 */
    public static final int SEARCH_H = 12;
    /** 列表宽下限。 */
    public static final int LIST_W_MIN = 124;
    /** 列表宽上限。 */
    public static final int LIST_W_MAX = 220;
    /** 列表与右区间隙。 */
    public static final int COLUMN_GAP = 10;
    /** 内容栏总宽上限（列表 + gap + 右区）。 */
    public static final int CONTENT_W_MAX = 520;
    /** 内容栏距屏边最小间距。 */
    public static final int SCREEN_MARGIN = 20;

    /**
     * DONE_H equals the private DONE_H in ConfigScreenLayout, but that class uses its own copies
     * of this, the list width bounds, the column gap and the content width. Changing the values
     * here does not move that layout.
     */
    public static final int DONE_W = 120;
    public static final int DONE_H = 20;
}
