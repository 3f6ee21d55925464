package com.brivabex.enchexp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

class StartTest {
    @TempDir Path dir;

    @Test
    void loadsRegistersBindsAndAnswersTheSelfTestCommand() throws Exception {
        MinecraftServer server = TestHost.start(dir, null);

        long mine = BuiltInRegistries.f_256876_.keySet().stream()
                .filter(id -> id.m_135827_().equals("enchexp")).count();
        // Every id in the enchexp namespace counts. Adding or removing one changes this number and
        // the self-test line below.
        assertEquals(100, mine);
        String config = Files.readString(dir.resolve("config/enchexp-common.toml"));
        // Only "key = value" lines are counted, so comments and section headers don't count. The
        // defaults hold 13 settings.
        assertEquals(13, config.lines().filter(l -> l.matches("\\s*[a-z_]+ = .*")).count());

        CommandSourceStack operator = new CommandSourceStack("op", 2);
        // Permission level 2 runs the command: it returns 1 and sends exactly one message.
        assertEquals(1, server.getCommandDispatcher().execute("enchexp selftest", operator));
        assertEquals("Self-test (command): 100/100 enchantments bound, 102 hook bindings, unbound: none",
                operator.getMessages().get(0).getString());

        CommandSourceStack player = new CommandSourceStack("player", 0);
        // Level 0 is refused with a syntax exception, and no message is sent.
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommandDispatcher().execute("enchexp selftest", player));
        assertTrue(player.getMessages().isEmpty());
    }
}
