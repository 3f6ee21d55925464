// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the effects in use, with Minecraft's categories.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19596_ = good("speed");
    public static final MobEffect f_19597_ = bad("slowness");
    public static final MobEffect f_19598_ = good("haste");
    public static final MobEffect f_19599_ = bad("mining_fatigue");
    public static final MobEffect f_19603_ = good("jump_boost");
    public static final MobEffect f_19605_ = good("regeneration");
    public static final MobEffect f_19606_ = good("resistance");
    public static final MobEffect f_19607_ = good("fire_resistance");
    public static final MobEffect f_19610_ = bad("blindness");
    public static final MobEffect f_19611_ = good("night_vision");
    public static final MobEffect f_19612_ = bad("hunger");
    public static final MobEffect f_19613_ = bad("weakness");
    public static final MobEffect f_19617_ = good("absorption");
    public static final MobEffect f_19619_ = new MobEffect("glowing", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19620_ = bad("levitation");
    public static final MobEffect f_216964_ = bad("darkness");

    private static MobEffect good(String name) { return new MobEffect(name, MobEffectCategory.BENEFICIAL); }

    private static MobEffect bad(String name) { return new MobEffect(name, MobEffectCategory.HARMFUL); }
}
