// Stand-in for the Bukkit API, not part of the plug-in: the static access to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** The online player with exactly this name, or null. */
    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }
}
