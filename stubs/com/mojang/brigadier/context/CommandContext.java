// Stand-in for Brigadier (see stubs/README.md): what a running command sees: its source.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    /**
     * Holds only the source; Brigadier's context also carries parsed arguments.
     */
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
