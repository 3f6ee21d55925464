// Stand-in for Minecraft 1.20.1 (see stubs/README.md): who runs a command, with its permission level and replies.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final int permissionLevel;
    private final List<Component> messages = new ArrayList<>();

    /** Stand-in constructor: a named source with an operator permission level (0 to 4). */
    public CommandSourceStack(String name, int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendSuccess: records the message. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored; Minecraft also broadcasts the message to operators when it is
        // true.
        messages.add(message.get());
    }

    /** Host accessor: the success messages sent to this source, in order. */
    public List<Component> getMessages() {
        return Collections.unmodifiableList(messages);
    }
}
