package com.brivabex.enchexp.registry;

import com.brivabex.enchexp.EnchantExpansion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's creative tab so that every custom enchantment is visible in the
 * creative inventory as an enchanted book.
 *
 * <p>The tab holds:
 * <ul>
 *   <li>One enchanted book per level for every registered enchantment.</li>
 * </ul>
 */
public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "enchexp");

    public static final RegistryObject<CreativeModeTab> ENCHANT_TAB = TABS.register("enchantments", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.enchexp.enchantments"))
                    .m_257737_(ModCreativeTabs::iconStack)
                    .m_257501_((parameters, output) -> {
                        // The count covers only books actually added, so null entries skipped
                        // below do not inflate the logged total.
                        int added = 0;
                        for (Enchantment enchantment : ModEnchantments.allEnchantments()) {
                            // Null entries are skipped here, while allBooks has no such check and
                            // would fail on one.
                            if (enchantment == null) continue;
                            int max = enchantment.m_6586_();
                            // Levels start at 1, so an enchantment whose max level is 0 or less
                            // contributes no books.
                            for (int level = 1; level <= max; level++) {
                                output.m_246342_(bookFor(enchantment, level));
                                added++;
                            }
                        }
                        EnchantExpansion.LOGGER.info(
                                "[EnchantExpansion] Creative tab populated with {} books.", added);
                    })
                    .m_257652_());

    private ModCreativeTabs() {}

    /** The tab icon: the Unbreakable book, or a plain enchanted book if it is not registered. */
    private static ItemStack iconStack() {
        // The icon supplier may run before the enchantment is available, hence the fallback book.
        if (ModEnchantments.UNBREAKABLE.isPresent()) {
            return bookFor(ModEnchantments.UNBREAKABLE.get(), 1);
        }
        return new ItemStack(Items.f_42690_);
    }

    /** The enchanted book representing {@code enchantment} at {@code level}. */
    public static ItemStack bookFor(Enchantment enchantment, int level) {
        // Out-of-range levels are clamped into 1..max, so level 0 gives level 1 and level 9 with
        // max 5 gives 5; a max below 1 still yields level 1.
        int clamped = Math.max(1, Math.min(level, enchantment.m_6586_()));
        return EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, clamped));
    }

    /** The enchanted book carrying the enchantment at its maximum level. */
    public static ItemStack maxBookFor(Enchantment enchantment) {
        // Equivalent to bookFor at the top level; the clamp leaves it unchanged when max is at
        // least 1.
        return bookFor(enchantment, enchantment.m_6586_());
    }

    /** A flat list of every custom enchantment book (all levels). */
    public static List<ItemStack> allBooks() {
        // Built fresh on each call, so callers may modify the returned list.
        List<ItemStack> out = new ArrayList<>();
        for (Enchantment enchantment : ModEnchantments.allEnchantments()) {
            for (int level = 1; level <= enchantment.m_6586_(); level++) {
                out.add(bookFor(enchantment, level));
            }
        }
        return out;
    }

    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
