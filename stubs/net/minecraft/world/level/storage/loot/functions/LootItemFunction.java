// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a function applied to a rolled stack.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemFunction {
    /** The resulting stack (may be the given one, changed, or a new one). */
    ItemStack apply(ItemStack stack, LootParams params);

    interface Builder {
        LootItemFunction build();
    }
}
