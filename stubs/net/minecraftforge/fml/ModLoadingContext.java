// Stand-in for Forge 47 (see stubs/README.md): where a mod registers its configs while it is constructed.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId;
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    /** Host: the mod being constructed. */
    void setActiveModId(String modId) { activeModId = modId; }

    /** Host: the configs registered so far. */
    public List<ModConfig> getConfigs() { return configs; }
}
