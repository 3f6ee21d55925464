// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the item form of a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block) {
        super(0);
        block.setItem(this);
    }
}
