// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the loot parameters in use.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = create("this_entity");
    /** ORIGIN: where the loot is rolled. */
    public static final LootContextParam<Vec3> f_81460_ = create("origin");
    /** BLOCK_STATE: the broken block. */
    public static final LootContextParam<BlockState> f_81461_ = create("block_state");
    /** TOOL: the stack used to break the block. */
    public static final LootContextParam<ItemStack> f_81463_ = create("tool");

    private LootContextParams() {}

    private static <T> LootContextParam<T> create(String id) {
        return new LootContextParam<>(new ResourceLocation("minecraft", id));
    }
}
