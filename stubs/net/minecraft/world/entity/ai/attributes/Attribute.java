// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an attribute kind.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId) {
}
