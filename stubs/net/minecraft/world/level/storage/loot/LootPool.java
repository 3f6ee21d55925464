// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a loot pool (conditions, rolls, weighted entries, functions).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions,
             List<LootItemFunction> functions, NumberProvider rolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.functions = List.copyOf(functions);
        this.rolls = rolls;
    }

    /**
     * When every condition passes: rolls times (no luck here, so no bonus rolls), draws one entry by weight
     * and gives its stacks, each through the pool's functions.
     */
    public void addRandomItems(Consumer<ItemStack> output, LootParams params) {
        for (LootItemCondition c : conditions) {
            if (!c.test(params)) return;
        }
        Consumer<ItemStack> out = stack -> {
            for (LootItemFunction f : functions) {
                stack = f.apply(stack, params);
            }
            output.accept(stack);
        };
        int count = rolls.getInt(params);
        for (int i = 0; i < count; i++) {
            addRandomItem(out, params);
        }
    }

    private void addRandomItem(Consumer<ItemStack> output, LootParams params) {
        List<LootPoolEntryContainer> candidates = new ArrayList<>();
        int total = 0;
        // Each entry is weighed as it stands, without luck. Minecraft's pool first expands
        // composite entries into their children and weighs them by luck and quality.
        for (LootPoolEntryContainer e : entries) {
            int w = e.getWeight();
            if (w > 0) {
                candidates.add(e);
                total += w;
            }
        }
        if (candidates.isEmpty()) return;
        if (candidates.size() == 1) {
            candidates.get(0).createItemStack(output, params);
            return;
        }
        // The draw uses the level's random. Minecraft's pool takes it from the loot context, which
        // may be seeded or tied to a random sequence.
        RandomSource random = params.getLevel().m_213780_();
        int pick = random.m_188503_(total);
        for (LootPoolEntryContainer e : candidates) {
            pick -= e.getWeight();
            if (pick < 0) {
                e.createItemStack(output, params);
                return;
            }
        }
    }

    /** lootPool */
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1);

        /** setRolls */
        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        /** setBonusRolls: there is no luck here, so bonus rolls never add any. */
        public Builder m_165135_(NumberProvider bonusRolls) {
            return this;
        }

        /** add: the entry as its builder stands now. */
        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        /** when */
        @Override
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        /** apply */
        @Override
        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        /** build */
        public LootPool m_79082_() {
            return new LootPool(entries, conditions, functions, rolls);
        }
    }
}
