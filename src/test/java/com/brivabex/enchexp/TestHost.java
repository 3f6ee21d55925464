package com.brivabex.enchexp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.StandInLoader;

/** Loads the mod with the stand-in loader, as the game does; once per test JVM (one JVM per test class). */
public final class TestHost {
    private TestHost() {}

    /** Loads the mod with this text written to config/enchexp-common.toml first (none: the defaults). */
    public static MinecraftServer start(Path gameDir, String configToml) {
        // The file is written before loading so the loader reads it instead of writing its
        // defaults.
        try {
            if (configToml != null) {
                Files.createDirectories(gameDir.resolve("config"));
                Files.writeString(gameDir.resolve("config/enchexp-common.toml"), configToml);
            }
        } catch (IOException e) {
            // Rethrown unchecked so start declares no checked exception.
            throw new UncheckedIOException(e);
        }
        // Each call loads the mod again. The tests call this once per class: in @BeforeAll, or in
        // a class's only test.
        return StandInLoader.load(gameDir, EnchantExpansion.class);
    }

    public static Enchantment ench(String id) {
        // The key is always in the enchexp namespace, so pass the bare id.
        return BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation("enchexp", id));
    }

    /** A stack of the item carrying the mod's enchantment at the level. */
    public static ItemStack enchanted(Item item, String id, int level) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(ench(id), level);
        return stack;
    }

    /** A server player in the overworld at the position, holding or wearing the stack. */
    public static ServerPlayer player(MinecraftServer server, double x, double y, double z,
                                      EquipmentSlot slot, ItemStack stack) {
        // Placed at the given spot so tests can keep players apart by position.
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.m_6034_(x, y, z);
        player.setItemSlot(slot, stack);
        server.overworld().m_7967_(player);
        return player;
    }
}
