// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a builder that takes loot functions.
package net.minecraft.world.level.storage.loot.functions;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    /** apply */
    T m_79078_(LootItemFunction.Builder function);
}
