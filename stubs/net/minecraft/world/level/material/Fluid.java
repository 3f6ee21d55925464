// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a fluid, known by its tag.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record Fluid(TagKey<Fluid> tag) {
}
