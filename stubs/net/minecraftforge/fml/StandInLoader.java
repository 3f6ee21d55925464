// Stand-in for Forge 47 (see stubs/README.md): does FML's part in loading one mod, in FML's order.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLoader {
    private static Path configDir;

    private StandInLoader() {}

    /**
     * Constructs the @Mod class with a fresh mod bus, loads its COMMON configs from
     * gameDir/config/<modid>-common.toml, fills the registries, runs common setup and its enqueued
     * work, starts a server (level seed 0) and posts RegisterCommandsEvent.
     */
    public static MinecraftServer load(Path gameDir, Class<?> modClass) {
        Bootstrap.bootStrap();
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().setActiveModId(modClass.getAnnotation(Mod.class).value());
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        configDir = gameDir.resolve("config");
        reloadConfigs();
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        // The seed is fixed at 0; a real server takes it from the world settings.
        MinecraftServer server = new MinecraftServer(0L);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
        return server;
    }

    /** Reads the COMMON config files again, as Forge's watcher does when a file changes. */
    public static void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.COMMON) config.getSpec().load(configDir.resolve(config.getFileName()));
        }
    }
}
