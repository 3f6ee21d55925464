package com.brivabex.enchexp.event;

import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.command.SelfTest;
import com.brivabex.enchexp.registry.ModCreativeTabs;
import com.brivabex.enchexp.registry.ModEnchantments;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Mod-bus lifecycle setup. Binds enchantment handlers, checks the creative
 * tab and logs the self-test report.
 */
public final class ModSetupEvents {

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers each task to the main thread after parallel setup. They run in order,
        // so handlers are bound before the self-test report.
        event.enqueueWork(ModEnchantments::bindHandlers);

        event.enqueueWork(ModSetupEvents::selfCheckCreativeTab);

        // Log the SelfTest wiring report at startup.
        event.enqueueWork(() -> SelfTest.logReport("startup"));
    }

    /**
     * Verifies at startup that our custom creative tab is in the vanilla tab
     * registry and that every enchantment level yields an EnchantedBook stack
     * storing that level.
     */
    private static void selfCheckCreativeTab() {
        ResourceLocation key = new ResourceLocation("enchexp", "enchantments");
        // A null result is treated as a missing tab; registration happens elsewhere.
        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(key);
        if (tab == null) {
            EnchantExpansion.LOGGER.error(
                    "[EnchantExpansion] Creative tab {} is MISSING from the registry.", key);
            return;
        }
        int enchantments = 0;
        int entries      = 0;
        int bad          = 0;
        for (Enchantment enchantment : ModEnchantments.allEnchantments()) {
            enchantments++;
            // Levels run from 1 to the maximum, inclusive, so an enchantment with a max level of 3
            // adds 3 entries.
            for (int lvl = 1; lvl <= enchantment.m_6586_(); lvl++) {
                entries++;
                ItemStack book = ModCreativeTabs.bookFor(enchantment, lvl);
                // A stack that is not an enchanted book counts as invalid and skips the level
                // check, which would otherwise read no enchantments.
                if (!(book.m_41720_() instanceof EnchantedBookItem)) { bad++; continue; }
                // A missing enchantment reads as level 0, which never equals lvl because lvl is at
                // least 1, so it is counted as bad.
                int stored = EnchantmentHelper.m_44831_(book).getOrDefault(enchantment, 0);
                if (stored != lvl) bad++;
            }
        }
        EnchantExpansion.LOGGER.info(
                "[EnchantExpansion] Creative tab '{}' registered: {} enchantments -> {} book entries, {} invalid.",
                key, enchantments, entries, bad);
    }
}
