// Stand-in for Minecraft 1.20.1 (see stubs/README.md): chat text, literal or a translation key.
package net.minecraft.network.chat;

public interface Component {
    /** The text shown; a translatable component shows its key (no language files are loaded). */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }
}
