// Stand-in for Minecraft 1.20.1 (see stubs/README.md): fills the vanilla registries before anything reads them.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        // Only loads these classes; Minecraft's bootstrap also freezes the registries.
        Object[] touch = {Blocks.AIR, Items.AIR, Enchantments.f_44986_};
    }
}
