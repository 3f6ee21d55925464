package com.brivabex.enchexp.example;

import com.brivabex.enchexp.EnchantExpansion;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.StandInLoader;

/**
 * Does the host's part: loads the mod with the stand-in loader (config under ./config/), then runs
 * {@code enchexp selftest} as an operator and prints the answer.
 */
public final class SelfTestExample {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = StandInLoader.load(Path.of("."), EnchantExpansion.class);
        CommandSourceStack operator = new CommandSourceStack("Operator", 4);
        server.getCommandDispatcher().execute("enchexp selftest", operator);
        operator.getMessages().forEach(message -> System.out.println(message.getString()));
    }
}
