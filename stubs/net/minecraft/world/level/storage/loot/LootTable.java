// Stand-in for Minecraft 1.20.1 with Forge 47 (see stubs/README.md): a loot table, a list of pools.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    /** A table that drops nothing; frozen. */
    public static final LootTable EMPTY = new LootTable();

    static {
        EMPTY.freeze();
    }

    private final List<LootPool> pools = new ArrayList<>();
    private boolean frozen;

    /** An empty table, open to {@link #addPool}. */
    public LootTable() {}

    public List<LootPool> getPools() { return Collections.unmodifiableList(pools); }

    /** Forge: adds a pool; throws {@link IllegalStateException} once the table is frozen. */
    public void addPool(LootPool pool) {
        if (frozen) throw new IllegalStateException("Attempted to modify LootTable after being finalized!");
        pools.add(pool);
    }

    /** Forge: no more changes; done by the loot manager after {@code LootTableLoadEvent}. */
    public void freeze() { frozen = true; }

    /** getRandomItems: each pool's stacks, in pool order. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(out::add, params);
        }
        return out;
    }
}
