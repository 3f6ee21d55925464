// Stand-in for Forge 47 (see stubs/README.md): Forge's registries, the same entries as the vanilla ones.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Holds only ENCHANTMENTS, where Forge holds a field for each of its registries.
 */
public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = wrap(BuiltInRegistries.f_256876_);

    private static <V> IForgeRegistry<V> wrap(Registry<V> registry) {
        return new IForgeRegistry<>() {
            @Override public boolean containsKey(ResourceLocation key) { return registry.containsKey(key); }
            @Override public V getValue(ResourceLocation key) { return registry.m_7745_(key); }
            @Override public Registry<V> vanilla() { return registry; }
        };
    }
}
