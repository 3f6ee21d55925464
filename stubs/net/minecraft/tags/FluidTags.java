// Stand-in for Minecraft 1.20.1 (see stubs/README.md): fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    public static final TagKey<Fluid> f_13131_ = new TagKey<>(new ResourceLocation("water"));
    public static final TagKey<Fluid> LAVA = new TagKey<>(new ResourceLocation("lava"));
}
