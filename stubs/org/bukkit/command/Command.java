// Stand-in for the Bukkit API, not part of the plug-in: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {

    protected final String usage;

    public Command(String name, String usage) {
        this.usage = usage == null ? "/" + name : usage;
    }
}
