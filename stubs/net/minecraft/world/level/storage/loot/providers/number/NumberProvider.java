// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a number given to a loot roll (rolls, levels).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public interface NumberProvider {
    float getFloat(LootParams params);

    default int getInt(LootParams params) {
        return Math.round(getFloat(params));
    }
}
