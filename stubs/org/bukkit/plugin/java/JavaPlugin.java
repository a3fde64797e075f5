// Stand-in for Bukkit's JavaPlugin: a plugin with the details and commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private final Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();

    public Command getCommand(String name) {
        // Exact name only, with no lowercasing or aliases, unlike Bukkit's getCommand.
        return ((Map<?, ?>) yml.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, Command::new) : null;
    }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger((String) yml.get("name")); }
    public PluginDescriptionFile getDescription() { return new PluginDescriptionFile((String) yml.get("version")); }
    public void onEnable() {}
    public void onDisable() {}
}
