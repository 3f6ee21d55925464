/*
 * Checks chain mining and the durability-skip roll on a server started with chain_mining_max = 4.
 * chainMining lays twelve stone blocks at y 64 and two bedrock blocks at y 60 along x 0 to 11,
 * breaks blocks through the player's gameMode and reads each row back as a string. durableSkips
 * feeds fixed seeds to ToolHandlers.durableSkips.
 */
package com.brivabex.enchexp.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivabex.enchexp.TestHost;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ToolHandlersTest {
    @TempDir static Path dir;
    static MinecraftServer s;
    static ServerLevel l;

    @BeforeAll static void load() { s = TestHost.start(dir, "[tools]\nchain_mining_max = 4\n"); l = s.overworld(); }

    static String row(int y) {
        StringBuilder b = new StringBuilder();
        // '.' where the state at (i, y, 0) passes m_60795_, '#' otherwise, so "....########" means
        // x 0 to 3 are '.'.
        for (int i = 0; i < 12; i++) b.append(l.m_8055_(new BlockPos(i, y, 0)).m_60795_() ? '.' : '#');
        return b.toString();
    }

    static void put(int n, int y, Block block) {
        for (int i = 0; i < n; i++) l.m_7731_(new BlockPos(i, y, 0), block.m_49966_(), 3);
    }

    @Test void chainMining() {
        ServerPlayer p = TestHost.player(s, 0, 70, 0, EquipmentSlot.MAINHAND,
                TestHost.enchanted(Items.DIAMOND_PICKAXE, "chain_mining", 1));
        put(12, 64, Blocks.STONE);
        put(2, 60, Blocks.BEDROCK);
        p.gameMode.destroyBlock(new BlockPos(0, 64, 0));
        // With level 1, the break at x 0 clears four blocks, x 0 to 3.
        assertEquals("....########", row(64));
        assertEquals(5, l.getEntities().size());
        p.m_21205_().m_41663_(TestHost.ench("chain_mining"), 3);
        p.gameMode.destroyBlock(new BlockPos(4, 64, 0));
        // After m_41663_ with 3, breaking x 4 clears five blocks, x 4 to 8.
        assertEquals(".........###", row(64));
        p.setShiftKeyDown(true);
        p.gameMode.destroyBlock(new BlockPos(9, 64, 0));
        // With shift held, only the block at x 9 goes.
        assertEquals("..........##", row(64));
        p.setShiftKeyDown(false);
        p.gameMode.destroyBlock(new BlockPos(0, 60, 0));
        // The bedrock that is hit goes, but its bedrock neighbour at x 1 stays.
        assertEquals(".#..........", row(60));
    }

    @Test void durableSkips() {
        StringBuilder b = new StringBuilder();
        // first floats: .293 .313 .493 .513 .687 .708
        for (long seed : new long[] {6272, 6560, 14944, 14976, 528, 768})
            for (int lvl = 1; lvl <= 3; lvl++)
                b.append(ToolHandlers.durableSkips(lvl, RandomSource.create(seed)) ? 'T' : 'F');
        // Read in groups of three levels per seed: among these floats, level 1 gives T only below
        // .313, level 2 only below .513 and level 3 only below .708.
        assertEquals("TTTFTTFTTFFTFFTFFF", b.toString());
    }
}
