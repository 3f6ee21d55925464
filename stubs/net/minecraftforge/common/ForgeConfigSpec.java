// Stand-in for Forge 47 (see stubs/README.md): a config spec built in code and loaded from a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The values a mod declares with {@link Builder}; the host loads them from a TOML file with {@link #load(Path)}.
 * Pushed sections become TOML tables. A missing, wrongly typed, out-of-range or refused value is corrected
 * to its default and the file is written back.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    /** Comments of the pushed sections, by section path. */
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
        for (ConfigValue<?> v : this.values) {
            v.spec = this;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads the spec from {@code file} (host call, as FML's config tracker does). A missing file gets every
     * default written with the comments; otherwise the file is read, bad or missing values are corrected to
     * their defaults and, if anything was corrected, the file is written back (other values kept).
     * Calling it again re-reads the file.
     */
    public void load(Path file) {
        Map<ConfigValue<?>, Object> read = new LinkedHashMap<>();
        boolean corrected;
        if (Files.notExists(file)) {
            for (ConfigValue<?> v : values) {
                read.put(v, v.defaultValue);
            }
            corrected = true;
        } else {
            CommentedConfig parsed = TomlFormat.newConfig(LinkedHashMap::new);
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                new TomlParser().parse(reader, parsed, ParsingMode.REPLACE);
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to read config file " + file, e);
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to parse config file " + file, e);
            }
            corrected = false;
            for (ConfigValue<?> v : values) {
                Object raw = parsed.contains(v.path) ? parsed.get(v.path) : null;
                Object value = raw == null ? null : v.convert.apply(raw);
                if (value == null) {
                    value = v.defaultValue;
                    corrected = true;
                }
                read.put(v, value);
            }
        }
        if (corrected) {
            write(file, read);
        }
        for (Map.Entry<ConfigValue<?>, Object> e : read.entrySet()) {
            e.getKey().value = e.getValue();
        }
        loaded = true;
    }

    /** Writes the values in declaration order, with the section and value comments. */
    private void write(Path file, Map<ConfigValue<?>, Object> read) {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (Map.Entry<ConfigValue<?>, Object> e : read.entrySet()) {
            ConfigValue<?> v = e.getKey();
            out.set(v.path, e.getValue());
            if (v.comment != null) {
                out.setComment(v.path, v.comment);
            }
        }
        for (Map.Entry<List<String>, String> c : sectionComments.entrySet()) {
            if (out.contains(c.getKey())) {
                out.setComment(c.getKey(), c.getValue());
            }
        }
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create the folder of " + file, e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
    }

    /** Declares sections and values in order; {@link #build()} makes the spec. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        /** Comment for the next {@code push} or {@code define*}; lines are joined with newlines. */
        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        /** Opens a section (a dotted name opens nested ones). */
        public Builder push(String path) {
            List<String> parts = split(path);
            currentPath.addAll(parts);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        /** Closes the last opened section. */
        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checkRange(path, defaultValue, min, max);
            return add(new IntValue(fullPath(path), defaultValue, withRange(takeComment(), min, max), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            checkRange(path, defaultValue, min, max);
            return add(new DoubleValue(fullPath(path), defaultValue, withRange(takeComment(), min, max), min, max));
        }

        /** A list whose every element must pass {@code elementValidator}. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            List<? extends T> def = List.copyOf(defaultValue);
            return add(new ConfigValue<List<? extends T>>(fullPath(path), def, takeComment(), o -> {
                if (!(o instanceof List<?> list)) {
                    return null;
                }
                for (Object element : list) {
                    if (!elementValidator.test(element)) {
                        return null;
                    }
                }
                return Collections.unmodifiableList(new ArrayList<>(list));
            }));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.path.equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", value.getPath()));
                }
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private String takeComment() {
            String c = pendingComment;
            pendingComment = null;
            return c;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }

        private static String withRange(String comment, Object min, Object max) {
            String range = "Range: " + min + " ~ " + max;
            return comment == null ? range : comment + "\n" + range;
        }

        private static <N extends Comparable<N>> void checkRange(String path, N def, N min, N max) {
            if (min.compareTo(max) > 0 || def.compareTo(min) < 0 || def.compareTo(max) > 0) {
                throw new IllegalArgumentException("Bad range for " + path + ": " + def + " not in " + min + " ~ " + max);
            }
        }
    }

    /** One declared value; {@link #get()} gives the loaded value. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        /** Turns a value read from the file into the value's type, or null when it is wrong. */
        private final Function<Object, Object> convert;
        private ForgeConfigSpec spec;
        private Object value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, Object> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.convert = convert;
        }

        public List<String> getPath() {
            return path;
        }

        /** The loaded value; throws until the spec is loaded, as Forge does. */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: "
                        + String.join(".", path));
            }
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Boolean ? o : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, o -> {
                // TOML integers come as Integer or Long; a float is the wrong type.
                if (!(o instanceof Integer || o instanceof Long)) {
                    return null;
                }
                long v = ((Number) o).longValue();
                return v >= min && v <= max ? (Object) (int) v : null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, o -> {
                // An integral number in the file is fine for a double.
                if (!(o instanceof Number n)) {
                    return null;
                }
                double v = n.doubleValue();
                return v >= min && v <= max ? (Object) v : null;
            });
        }
    }
}
