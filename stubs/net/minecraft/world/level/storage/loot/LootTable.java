// Stand-in for Minecraft 1.20.1 with Forge 47 (see stubs/README.md): a loot table, a list of pools.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** An empty table, open to {@link #addPool}. */
    public LootTable() {}

    public List<LootPool> getPools() { return Collections.unmodifiableList(pools); }

    /** Forge: adds a pool. */
    public void addPool(LootPool pool) {
        // Takes a duplicate pool; Forge throws instead.
        pools.add(pool);
    }

    /** getRandomItems: each pool's stacks, in pool order. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(out::add, params);
        }
        return out;
    }
}
