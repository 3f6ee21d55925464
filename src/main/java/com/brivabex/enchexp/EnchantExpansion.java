package com.brivabex.enchexp;

import com.brivabex.enchexp.event.CommonEvents;
import com.brivabex.enchexp.event.ModSetupEvents;
import com.brivabex.enchexp.registry.ModEnchantments;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point: registers the enchantments and the creative tab, the COMMON config and the
 * event handlers. CurseLoot is reached through CommonEvents.
 */
@Mod("enchexp")
public final class EnchantExpansion {
    public static final Logger LOGGER = LoggerFactory.getLogger("EnchantExpansion");

    public EnchantExpansion() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEnchantments.register(modBus);
        modBus.register(new ModSetupEvents());
        MinecraftForge.EVENT_BUS.register(new CommonEvents());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
