// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the loot parameter sets in use.
package net.minecraft.world.level.storage.loot.parameters;

/**
 * BLOCK lacks the game's optional block entity and explosion radius.
 */
public class LootContextParamSets {
    /** CHEST: a container's loot. */
    public static final LootContextParamSet CHEST = LootContextParamSet.builder()
            .required(LootContextParams.f_81460_)
            .optional(LootContextParams.THIS_ENTITY)
            .build();

    /** BLOCK: a broken block's drops. */
    public static final LootContextParamSet f_81421_ = LootContextParamSet.builder()
            .required(LootContextParams.f_81461_)
            .required(LootContextParams.f_81460_)
            .required(LootContextParams.f_81463_)
            .optional(LootContextParams.THIS_ENTITY)
            .build();
    private LootContextParamSets() {}

}
