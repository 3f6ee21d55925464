// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the attributes in use.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health");
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed");
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor");
}
