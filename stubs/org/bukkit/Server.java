// Stand-in for the Minecraft server (also its plugin manager, scheduler and scoreboard manager) and its console.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(Runnable task, long start, long period) {}

    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Object> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Scoreboard mainScoreboard = new Scoreboard();
    private final JavaPlugin plugin;
    private long tick;

    public Server(boolean placeholderApi) throws ReflectiveOperationException {
        Bukkit.server = this;
        PlaceholderAPI.expansions.clear();
        if (placeholderApi) plugins.put("PlaceholderAPI", new PlaceholderAPI());
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }
    public Object getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.add(new Task(task, tick + delay, period)); }
    public Scoreboard getMainScoreboard() { return mainScoreboard; }

    public void line(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
            case "quit" -> players.remove(words[1]);
            case "world" -> players.get(words[1]).setWorld(new World(World.Environment.valueOf(words[2].toUpperCase())));
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick++;
                    for (Task task : tasks) if (tick >= task.start && (tick - task.start) % task.period == 0) task.task.run();
                }
            }
            case "run" -> dispatch(players.get(words[1]), words[2]);
            case "chat" -> {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(words[1]));
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Only public @EventHandler methods are found, and they are called in
                        // registration order with no priority; Bukkit also picks up declared
                        // non-public handlers and sorts them by priority.
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
                    }
                }
                // The typed name fills %1$s, where Bukkit uses the player's display name.
                System.out.println(String.format(event.getFormat(), words[1], words[2]));
            }
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(players.get(words[1]), words[2]));
            case "list" -> {
                for (Player player : players.values()) {
                    Team team = mainScoreboard.getEntryTeam(player.getName());
                    System.out.println(player.getName() + ": " + player.getPlayerListName()
                            + (team == null ? ", no team" : ", team " + team.getName() + " " + team.getColor().name()));
                }
            }
            case "stop" -> {
                plugin.onDisable();
                line("list");
            }
            default -> dispatch(new CommandSender("console", true), line);
        }
    }

    /**
     * No plugin.yml permission is checked before the executor runs, unlike Bukkit's PluginCommand.
     */
    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = plugin.getCommand(words[0]);
        if (command == null) System.out.println("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(!Arrays.asList(args).contains("--no-placeholderapi"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) server.line(line);
        server.line("stop");
    }
}
