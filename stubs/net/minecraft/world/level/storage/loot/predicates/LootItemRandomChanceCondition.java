// Stand-in for Minecraft 1.20.1 (see stubs/README.md): passes with a fixed chance, on the level's random.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public class LootItemRandomChanceCondition implements LootItemCondition {
    private final float probability;

    LootItemRandomChanceCondition(float probability) {
        this.probability = probability;
    }

    @Override
    public boolean test(LootParams params) {
        // The game draws from the loot context's random instead.
        return params.getLevel().m_213780_().m_188501_() < probability;
    }

    /** randomChance */
    public static LootItemCondition.Builder m_81927_(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }
}
