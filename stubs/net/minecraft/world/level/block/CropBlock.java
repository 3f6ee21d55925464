// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a crop.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
    public CropBlock() { super(0.0F, null); }
}
