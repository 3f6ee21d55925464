// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a fixed loot number.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public final class ConstantValue implements NumberProvider {
    private final float value;

    private ConstantValue(float value) {
        this.value = value;
    }

    /** exactly */
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    @Override public float getFloat(LootParams params) { return value; }

    @Override public String toString() { return "ConstantValue[" + value + "]"; }
}
