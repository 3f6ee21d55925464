// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the blocks in use, with Minecraft's hardness.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = reg("air", new Block(0.0F, null));
    public static final Block STONE = reg("stone", new Block(1.5F, null));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(2.0F, null));
    public static final Block DIRT = reg("dirt", new Block(0.5F, null));
    public static final Block SAND = reg("sand", new Block(0.5F, null));
    public static final Block GLASS = reg("glass", new Block(0.3F, null));
    public static final Block DEEPSLATE = reg("deepslate", new Block(3.0F, null));
    public static final Block IRON_ORE = reg("iron_ore", new Block(3.0F, null));
    public static final Block DEEPSLATE_IRON_ORE = reg("deepslate_iron_ore", new Block(4.5F, null));
    public static final Block COAL_ORE = reg("coal_ore", new Block(3.0F, null));
    public static final Block OBSIDIAN = reg("obsidian", new Block(50.0F, null));
    public static final Block BEDROCK = reg("bedrock", new Block(-1.0F, null));
    /**
     * Water and lava are plain blocks tied to a fluid, not Minecraft's liquid blocks with a level
     * that tells a source from flowing liquid.
     */
    public static final Block WATER = reg("water", new Block(100.0F, Fluids.WATER));
    public static final Block LAVA = reg("lava", new Block(100.0F, Fluids.LAVA));
    public static final Block WHEAT = reg("wheat", new CropBlock());

    private static Block reg(String id, Block block) { return Registry.register(BuiltInRegistries.f_256975_, id, block); }
}
