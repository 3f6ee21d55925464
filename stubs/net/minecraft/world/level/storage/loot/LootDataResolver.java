// Stand-in for Minecraft 1.20.1 (see stubs/README.md): looks up loaded loot data.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface LootDataResolver {
    /** The table of that id, when there is one. */
    Optional<LootTable> getTable(ResourceLocation id);

    /** getLootTable: the table, or {@link LootTable#EMPTY}. */
    default LootTable m_278676_(ResourceLocation id) {
        return getTable(id).orElse(LootTable.EMPTY);
    }
}
