// Stand-in for Bukkit's World: only its dimension.
package org.bukkit;

public record World(Environment getEnvironment) {
    public enum Environment { NORMAL, NETHER, THE_END }
}
