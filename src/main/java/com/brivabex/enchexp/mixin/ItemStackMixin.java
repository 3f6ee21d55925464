package com.brivabex.enchexp.mixin;

import com.brivabex.enchexp.engine.EnchantDispatcher;
import com.brivabex.enchexp.handler.ToolHandlers;
import com.brivabex.enchexp.registry.ModEnchantments;

import javax.annotation.Nullable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Durable: where Minecraft spends a stack's durability, a roll of {@link ToolHandlers#durableSkips} skips it. */
@Mixin(value = ItemStack.class, remap = false)
public abstract class ItemStackMixin {
    @Inject(method = "m_220157_", at = @At("HEAD"), cancellable = true)
    private void enchexp$durable(int amount, RandomSource random, @Nullable ServerPlayer player,
                                 CallbackInfoReturnable<Boolean> cir) {
        // DURABLE is optional; when it is absent, durability is spent as usual.
        if (!ModEnchantments.DURABLE.isPresent()) return;
        int level = EnchantDispatcher.levelOn((ItemStack) (Object) this, ModEnchantments.DURABLE.get());
        // Setting the return value at the head cancels the rest of the method, so this call spends
        // no durability. A level of 0 never rolls.
        if (level > 0 && ToolHandlers.durableSkips(level, random)) cir.setReturnValue(false);
    }
}
