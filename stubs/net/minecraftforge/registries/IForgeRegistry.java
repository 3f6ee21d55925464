// Stand-in for Forge 47 (see stubs/README.md): Forge's view of a vanilla registry.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /**
     * Forge's interface has many more methods, such as getKeys.
     */
    boolean containsKey(ResourceLocation key);

    @Nullable V getValue(ResourceLocation key);

    /** Host: the vanilla registry behind it (the same entries). */
    Registry<V> vanilla();
}
