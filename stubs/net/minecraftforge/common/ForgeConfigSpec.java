// Stand-in for Forge 47 (see stubs/README.md): a config spec built in code and loaded from a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The values a mod declares with {@link Builder}, kept as a night-config {@link ConfigSpec}; the host loads
 * them from a TOML file with {@link #load(Path)}. Pushed sections become TOML tables. A missing, wrongly typed,
 * out-of-range or refused value is corrected to its default and the file is written back.
 */
public class ForgeConfigSpec {
    static {
        // The file lists the sections and values in the order they are declared.
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    /** Comments of the sections and values, by path. */
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    private ForgeConfigSpec() {}

    public boolean isLoaded() {
        return config != null;
    }

    /**
     * Loads the spec from {@code file} (host call, as FML's config tracker does); if anything was missing or
     * corrected, the file is written back with the comments. Calling it again re-reads the file.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create the folder of " + file, e);
        }
        CommentedFileConfig read = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        read.load();
        if (spec.correct(read) > 0) {
            comments.forEach(read::setComment);
            read.save();
        }
        config = read;
    }

    /** Declares sections and values in order; {@link #build()} gives the spec. */
    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Comment for the next {@code push} or {@code define*}. */
        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        /** Opens a section. */
        public Builder push(String name) {
            currentPath.add(name);
            takeComment(List.copyOf(currentPath), null);
            return this;
        }

        /** Closes the last opened section. */
        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = path(name, null);
            built.spec.defineOfClass(path, defaultValue, Boolean.class);
            return new BooleanValue(built, path);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> path = path(name, "Range: " + min + " ~ " + max);
            built.spec.defineInRange(path, defaultValue, min, max);
            return new IntValue(built, path);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> path = path(name, "Range: " + min + " ~ " + max);
            built.spec.defineInRange(path, defaultValue, min, max);
            return new DoubleValue(built, path);
        }

        /** A list whose every element must pass {@code elementValidator}. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            List<String> path = path(name, null);
            built.spec.defineList(path, defaultValue, elementValidator);
            return new ConfigValue<>(built, path);
        }

        public ForgeConfigSpec build() {
            // Always the same spec, so values defined after this call still join it; Forge makes a
            // new spec on each build.
            return built;
        }

        /** The value's full path; the pending comment (and the range line) become its comment. */
        private List<String> path(String name, String range) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            takeComment(path, range);
            return path;
        }

        private void takeComment(List<String> path, String range) {
            String c = pendingComment == null ? range : range == null ? pendingComment : pendingComment + "\n" + range;
            if (c != null) {
                built.comments.put(path, c);
            }
            pendingComment = null;
        }
    }

    /** One declared value; {@link #get()} gives the loaded value. */
    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;

        ConfigValue(ForgeConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        /** The loaded value; throws until the spec is loaded, as Forge does. */
        public T get() {
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: "
                        + String.join(".", path));
            }
            // Read from the file config on every call; Forge caches the value until the config
            // reloads.
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }
}
