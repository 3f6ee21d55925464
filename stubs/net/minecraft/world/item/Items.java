// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the items in use, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    /**
     * Air is a plain block item in this stub, while Minecraft gives it its own AirItem class.
     */
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item SAND = block("sand", Blocks.SAND);
    public static final Item GLASS = block("glass", Blocks.GLASS);
    public static final Item DEEPSLATE = block("deepslate", Blocks.DEEPSLATE);
    public static final Item IRON_ORE = block("iron_ore", Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", Blocks.DEEPSLATE_IRON_ORE);
    public static final Item COAL_ORE = block("coal_ore", Blocks.COAL_ORE);
    public static final Item OBSIDIAN = block("obsidian", Blocks.OBSIDIAN);
    public static final Item BEDROCK = block("bedrock", Blocks.BEDROCK);
    /**
     * Minecraft makes the seeds an ItemNameBlockItem, which takes an item name rather than the
     * wheat block's name; here they are a plain block item.
     */
    public static final Item WHEAT_SEEDS = block("wheat_seeds", Blocks.WHEAT);
    public static final Item RAW_IRON = item("raw_iron", new Item(0));
    public static final Item IRON_INGOT = item("iron_ingot", new Item(0));
    public static final Item BOOK = item("book", new Item(0));
    public static final Item f_42690_ = item("enchanted_book", new EnchantedBookItem());
    public static final Item DIAMOND_SWORD = item("diamond_sword", new SwordItem(1561));
    public static final Item DIAMOND_AXE = item("diamond_axe", new AxeItem(1561));
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", new PickaxeItem(1561));
    public static final Item BOW = item("bow", new BowItem(384));
    public static final Item CROSSBOW = item("crossbow", new CrossbowItem(465));
    public static final Item TRIDENT = item("trident", new TridentItem(250));
    public static final Item DIAMOND_HELMET = item("diamond_helmet", new ArmorItem(363, EquipmentSlot.HEAD));
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", new ArmorItem(528, EquipmentSlot.CHEST));
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", new ArmorItem(495, EquipmentSlot.LEGS));
    public static final Item DIAMOND_BOOTS = item("diamond_boots", new ArmorItem(429, EquipmentSlot.FEET));

    private static Item block(String id, Block block) { return item(id, new BlockItem(block)); }

    private static Item item(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
