// Stand-in for Bukkit's Command and PluginCommand: a command from plugin.yml and its executor.
package org.bukkit.command;

public class Command {
    private final String name;
    private TabExecutor executor;

    public Command(String name) { this.name = name; }

    public String getName() { return name; }
    public void setExecutor(TabExecutor executor) { this.executor = executor; }
    /**
     * Bukkit: false prints usage.
     */
    public void execute(CommandSender sender, String label, String[] args) { executor.onCommand(sender, this, label, args); }
}
