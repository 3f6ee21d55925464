// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the server: its level, loot data and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final LootDataManager lootData = new LootDataManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final ServerLevel overworld;

    public MinecraftServer(long seed) { overworld = new ServerLevel(this, seed); }

    public ServerLevel overworld() { return overworld; }

    public LootDataManager m_278653_() { return lootData; }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return commands; }
}
