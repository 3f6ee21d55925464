// Stand-in for Minecraft 1.20.1 (see stubs/README.md).
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override public String getString() { return text; }

    public boolean isTranslatable() { return translatable; }

    @Override public String toString() { return text; }
}
