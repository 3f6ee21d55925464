// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a condition on a loot pool.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemCondition {
    boolean test(LootParams params);

    interface Builder {
        LootItemCondition build();
    }
}
