// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Server getScheduler() { return server; }
    public static Server getPluginManager() { return server; }
    public static Server getScoreboardManager() { return server; }
    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
    /**
     * Case-sensitive exact lookup, unlike Bukkit, which ignores case.
     */
    public static Player getPlayer(String name) { return server.players.get(name); }
}
