// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the game's registries, in the order they are filled.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final DefaultedRegistry<Block> f_256975_ =
            new DefaultedRegistry<>(Registries.BLOCK, new ResourceLocation("air"));
    public static final DefaultedRegistry<Item> ITEM =
            new DefaultedRegistry<>(Registries.ITEM, new ResourceLocation("air"));
    public static final Registry<Enchantment> f_256876_ = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<CreativeModeTab> f_279662_ = new Registry<>(Registries.f_279569_);

    /** Host: every registry, in the order the loader fills them. */
    public static final List<Registry<?>> ALL = List.of(f_256975_, ITEM, f_256876_, f_279662_);

    /** Host: the registry with that key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> r : ALL) if (r.key().equals(key)) return (Registry<T>) r;
        return null;
    }
}
