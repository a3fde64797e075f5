// Stand-in for Bukkit's TabExecutor: what runs a plugin's command.
package org.bukkit.command;

public interface TabExecutor {
    /**
     * Bukkit's adds onTabComplete.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
