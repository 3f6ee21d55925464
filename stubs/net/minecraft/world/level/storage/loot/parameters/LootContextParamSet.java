// Stand-in for Minecraft 1.20.1 (see stubs/README.md): which loot parameters a roll requires and allows.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    /** Required plus optional ones. */
    private final Set<LootContextParam<?>> allowed;

    private LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Collections.unmodifiableSet(new LinkedHashSet<>(required));
        Set<LootContextParam<?>> all = new LinkedHashSet<>(required);
        all.addAll(optional);
        this.allowed = Collections.unmodifiableSet(all);
    }

    public Set<LootContextParam<?>> getRequired() { return required; }

    public boolean isAllowed(LootContextParam<?> param) { return allowed.contains(param); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> optional = new LinkedHashSet<>();

        /**
         * Minecraft throws IllegalArgumentException if the parameter is already optional. This
         * stub adds it anyway.
         */
        public Builder required(LootContextParam<?> param) {
            required.add(param);
            return this;
        }

        /**
         * Minecraft likewise throws if the parameter is already required.
         */
        public Builder optional(LootContextParam<?> param) {
            optional.add(param);
            return this;
        }

        public LootContextParamSet build() { return new LootContextParamSet(required, optional); }
    }
}
