// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a block kind, its item, hardness and drops.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class Block implements ItemLike {
    private final float destroyTime;
    @Nullable private final Fluid fluid;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(float destroyTime, @Nullable Fluid fluid) {
        this.destroyTime = destroyTime;
        this.fluid = fluid;
    }

    public float getDestroyTime() { return destroyTime; }

    public @Nullable Fluid getFluid() { return fluid; }

    public final BlockState m_49966_() { return defaultState; }

    /** Host: set when the block's item is made. */
    public void setItem(Item item) { this.item = item; }

    @Override public Item m_5456_() { return item == null ? Items.AIR : item; }

    public final ResourceLocation m_60589_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    /** Drops the stack as an item entity at the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // No block-drop game rule is checked, and the item lands exactly at the centre. Minecraft
        // offsets it at random and gives it the default pickup delay.
        if (level.f_46443_ || stack.m_41619_()) return;
        Vec3 c = Vec3.m_82512_(pos);
        level.m_7967_(new ItemEntity(level, c.f_82479_, c.f_82480_, c.f_82481_, stack));
    }

    /** The block's loot table rolled for this state, position, breaker and tool. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos,
                                           @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81461_, state)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool);
        // The block entity is ignored here, while Minecraft adds it to the loot parameters when it
        // is not null.
        if (entity != null) params.m_287286_(LootContextParams.THIS_ENTITY, entity);
        return level.m_7654_().m_278653_().m_278676_(state.m_60734_().m_60589_())
                .m_287195_(params.m_287235_(LootContextParamSets.f_81421_));
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256975_.m_7981_(this)); }
}
