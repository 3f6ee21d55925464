// Stand-in for Minecraft 1.20.1 with Forge 47 (see stubs/README.md): the server's loot tables, loaded on first use.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * The first time a table is asked for, it is built ({@code ns:blocks/<block>} for a registered block
 * drops one of the block's item; any other id is empty), {@link LootTableLoadEvent} is posted on
 * {@link MinecraftForge#EVENT_BUS} so that mods may add pools, and the table is kept.
 */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager() {}

    /** getLootTable */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, LootDataManager::load);
    }

    private static LootTable load(ResourceLocation id) {
        LootTable table = new LootTable();
        // Every block drops its own item here. Minecraft's tables differ, for example stone gives
        // cobblestone and iron ore gives raw iron.
        Item drop = blockDrop(id);
        if (drop != null) {
            table.addPool(LootPool.m_79043_()
                    .m_165133_(ConstantValue.m_165692_(1))
                    .m_79076_(LootItem.m_79579_(drop))
                    .m_79082_());
        }
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
        return table;
    }

    /** The item of the block whose table this id is, or null. */
    private static Item blockDrop(ResourceLocation id) {
        String path = id.m_135815_();
        if (!path.startsWith("blocks/")) return null;
        ResourceLocation blockId = new ResourceLocation(id.m_135827_(), path.substring("blocks/".length()));
        Block block = BuiltInRegistries.f_256975_.m_7745_(blockId);
        // The block registry may answer an unknown id with its default (air): check the key.
        if (block == null || !blockId.equals(BuiltInRegistries.f_256975_.m_7981_(block))) return null;
        Item item = block.m_5456_();
        return item == null || item == Items.AIR ? null : item;
    }
}
