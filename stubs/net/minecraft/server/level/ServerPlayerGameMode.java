// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a player breaking a block: BreakEvent, then the block goes and drops.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        // A cancelled BreakEvent is ignored here; in Forge it keeps the block in place and makes
        // destroyBlock return false.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
        level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        ItemStack tool = player.m_21205_();
        for (ItemStack drop : Block.m_49874_(state, level, pos, null, player, tool)) Block.m_49840_(level, pos, drop);
        return true;
    }
}
