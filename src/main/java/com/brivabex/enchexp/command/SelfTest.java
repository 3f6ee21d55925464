package com.brivabex.enchexp.command;

import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.engine.EnchantDispatcher;
import com.brivabex.enchexp.registry.ModEnchantments;

import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantment;

/** Wiring report: the mod's enchantments, how many are bound to a handler, and the hook bindings. */
public final class SelfTest {
    private SelfTest() {}

    /** Logs the report and returns its summary line. */
    public static String logReport(String trigger) {
        List<Enchantment> all = ModEnchantments.allEnchantments();
        int bound = 0;
        int hooks = 0;
        TreeSet<String> unbound = new TreeSet<>();
        for (Enchantment enchantment : all) {
            hooks += EnchantDispatcher.hookCount(enchantment);
            if (EnchantDispatcher.isBound(enchantment)) {
                bound++;
            } else {
                unbound.add(BuiltInRegistries.f_256876_.m_7981_(enchantment).m_135815_());
            }
        }
        String summary = String.format("Self-test (%s): %d/%d enchantments bound, %d hook bindings, unbound: %s",
                trigger, bound, all.size(), hooks, unbound.isEmpty() ? "none" : String.join(", ", unbound));
        EnchantExpansion.LOGGER.info("[EnchantExpansion] {}", summary);
        return summary;
    }
}
