// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a block in the world (one state per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_60795_() { return block == Blocks.AIR; }

    /** The hardness; -1 for unbreakable blocks. */
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.getDestroyTime(); }

    @Override public String toString() { return "BlockState{" + block + "}"; }
}
