// Stand-in for Minecraft 1.20.1 (see stubs/README.md): the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() { return level; }


    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new LinkedHashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter; a null value leaves the parameter out. */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            // Null removes the parameter, as withOptionalParameter does in Minecraft. There,
            // withParameter stores the value as given.
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        /**
         * create: checks the parameters against the set; throws {@link IllegalArgumentException} when one
         * that the set does not allow was given, or one that it requires is missing.
         */
        public LootParams m_287235_(LootContextParamSet set) {
            Set<LootContextParam<?>> notAllowed = params.keySet().stream()
                    .filter(p -> !set.isAllowed(p)).collect(Collectors.toSet());
            if (!notAllowed.isEmpty()) {
                throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + notAllowed);
            }
            Set<LootContextParam<?>> missing = set.getRequired().stream()
                    .filter(p -> !params.containsKey(p)).collect(Collectors.toSet());
            if (!missing.isEmpty()) {
                throw new IllegalArgumentException("Missing required parameters: " + missing);
            }
            return new LootParams(level, new LinkedHashMap<>(params));
        }
    }
}
