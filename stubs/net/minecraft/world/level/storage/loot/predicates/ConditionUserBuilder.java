// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a builder that takes loot conditions.
package net.minecraft.world.level.storage.loot.predicates;

public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    /** when */
    T m_79080_(LootItemCondition.Builder condition);
}
