package com.brivabex.enchexp.example;

import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.configui.layout.ConfigScreenLayout;
import com.brivabex.enchexp.configui.style.ConfigUiStyle;
import com.brivabex.enchexp.configui.style.PanelPainter;
import com.brivabex.enchexp.configui.style.WidgetPainter;
import com.brivabex.enchexp.configui.style.WidgetSkin;
import com.brivabex.enchexp.configui.widget.ScrollableList;
import com.brivabex.enchexp.registry.ModEnchantments;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.StandInLoader;

/** Job 16: a 427x240 config screen listing the mod's enchantments, painted to target/config-screen-example.png. */
public final class ConfigScreenExample {
    /** The Done button, a child of the screen painted with the vanilla button skin. */
    private record DoneButton(Font font, int x, int y, int w, int h) implements Renderable, GuiEventListener {
        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            WidgetSkin.button(g, x, y, w, h, mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h);
            g.m_280614_(font, Component.m_237113_("Done"), x + (w - font.m_92895_("Done")) / 2, y + 6, 0xFFFFFFFF, true);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInLoader.load(Path.of("."), EnchantExpansion.class);
        Screen screen = new Screen(Component.m_237113_("Enchant Expansion"));
        screen.init(427, 240);
        ConfigScreenLayout layout = ConfigScreenLayout.compute(screen.width, screen.height);
        Font font = new Font();
        screen.addRenderableWidget(new DoneButton(font, (screen.width - ConfigUiStyle.DONE_W) / 2, layout.doneY,
                ConfigUiStyle.DONE_W, ConfigUiStyle.DONE_H));

        // Two sections; the header rows can't be selected. A click on the third row selects the second id.
        List<String> curses = ids(ModEnchantments.curseEnchantments());
        ScrollableList<String> list = new ScrollableList<>();
        list.layout(layout.leftX, layout.topY, layout.listW, layout.panelH);
        list.setSectioned(List.of(
                new ScrollableList.Section<>(Component.m_237113_("Enchantments"), ids(ModEnchantments.nonCurseEnchantments())),
                new ScrollableList.Section<>(Component.m_237113_("Curses"), curses)));
        list.mouseClicked(layout.leftX + 20, list.listTop() + 2 * ConfigUiStyle.ROW_H + 4, 0);

        GuiGraphics g = new GuiGraphics(screen.width, screen.height);
        int mouseX = layout.leftX + 40, mouseY = list.listTop() + 4 * ConfigUiStyle.ROW_H + 4;  // over row 5
        PanelPainter.panel(g, layout.leftX, layout.topY, layout.listW, layout.panelH);
        PanelPainter.panel(g, layout.rightX, layout.topY, layout.rightW, layout.panelH);
        g.m_280614_(font, screen.getTitle(), layout.leftX + 4, layout.topY + 4, ConfigUiStyle.COLOR_TITLE, false);
        list.render(g, font, (gg, f, id, x, y, selected, hover, right) -> {
            gg.m_280614_(f, Component.m_237113_(id), x, y, selected ? ConfigUiStyle.COLOR_TITLE : ConfigUiStyle.COLOR_TEXT_ON, false);
            return curses.contains(id) ? ConfigUiStyle.COLOR_DIRTY : ConfigUiStyle.COLOR_DOT_ON;
        }, mouseX, mouseY);
        g.m_280614_(font, Component.m_237113_("Selected: " + list.getSelected()), layout.rightX + 6,
                layout.topY + 6, ConfigUiStyle.COLOR_TITLE, false);
        WidgetPainter.renderWidgets(screen, g, mouseX, mouseY, 0f);

        Path out = Path.of("target", "config-screen-example.png");
        Files.createDirectories(out.getParent());
        ImageIO.write(g.getImage(), "png", out.toFile());
        System.out.println("Selected " + list.getSelected() + ", hovered " + list.getHovered() + " of "
                + list.rowCount() + " rows; wrote " + out.toAbsolutePath());
    }

    /** The enchantments' ids (paths), sorted. */
    private static List<String> ids(List<Enchantment> enchantments) {
        return enchantments.stream().map(e -> BuiltInRegistries.f_256876_.m_7981_(e).m_135815_()).sorted().toList();
    }
}
