/*
 * Colors each online player's tab-list name and scoreboard team by the environment of their
 * current world: red for the nether, dark purple for the end, white otherwise. A repeating task
 * reapplies this, so world changes show up within a few seconds. A shared set of hidden player
 * UUIDs, changed by four commands, makes the update, the chat formatting and the worldtag
 * placeholder fall back to plain names, and hiding also takes the player out of their team. On
 * disable, names and teams are restored for everyone online.
 */
package mak.yt.worldTab;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.jetbrains.annotations.NotNull;

public final class WorldTab extends JavaPlugin implements TabExecutor, Listener {

    /**
     * Keyed by UUID and kept only in memory, so it starts empty on every enable. It is a
     * concurrent set because onPlayerChat reads it on the async chat thread while commands and the
     * timer change it on the main thread.
     */
    private Set<UUID> hiddenPlayers;

    @Override
    public void onEnable() {
        hiddenPlayers = ConcurrentHashMap.newKeySet();

        // Each registration is guarded because getCommand returns null for a command missing from
        // the plugin description, and such a command is then simply not handled.
        if (getCommand("hidetag") != null) getCommand("hidetag").setExecutor(this);
        if (getCommand("showtag") != null) getCommand("showtag").setExecutor(this);
        if (getCommand("hidetagfor") != null) getCommand("hidetagfor").setExecutor(this);
        if (getCommand("showtagfor") != null) getCommand("showtagfor").setExecutor(this);

        // Delay and period are in ticks: the first pass runs after 20 ticks, then every 40, on the
        // main thread.
        Bukkit.getScheduler().runTaskTimer(this, this::updateAllPlayers, 20L, 40L);

        getServer().getPluginManager().registerEvents(this, this);

        // The expansion type extends a PlaceholderAPI class, so it is only created when that
        // plugin is present.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new WorldTagPlaceholder(this).register();
            getLogger().info("WorldTab PlaceholderAPI expansion зарегистрирован как %worldtag%.");
        } else {
            getLogger().warning("PlaceholderAPI не найден! %worldtag% работать не будет.");
        }
    }

    @Override
    public void onDisable() {
        // Both the list name and the team entry are undone, since either alone would leave the
        // color visible.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.setPlayerListName(player.getName());
            resetTeam(player);
        }
    }

    private void updateAllPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            updatePlayer(player);
        }
    }

    private void updatePlayer(Player player) {
        // Hidden players are reset on every timer pass, not only when hidden, so a later change
        // cannot recolor them.
        if (hiddenPlayers.contains(player.getUniqueId())) {
            player.setPlayerListName(player.getName());
            resetTeam(player);
            return;
        }

        String prefix = getDimensionPrefix(player.getWorld());
        player.setPlayerListName(prefix + player.getName());

        updatePlayerTeam(player);
    }

    private void updatePlayerTeam(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // The team name is "worldtab_" plus the first eight characters of the UUID, e.g.
        // 069a79f4-... gives worldtab_069a79f4; resetTeam builds the same name, and the two must
        // stay identical.
        Team team = scoreboard.getTeam("worldtab_" + player.getUniqueId().toString().substring(0, 8));

        if (team == null) {
            team = scoreboard.registerNewTeam("worldtab_" + player.getUniqueId().toString().substring(0, 8));
        }

        // Entries are player names, and the check keeps the repeating task from re-adding an
        // existing entry.
        if (!team.hasEntry(player.getName())) {
            team.addEntry(player.getName());
        }

        // Uses the same environment-to-color mapping as getDimensionPrefix, so tab name and team
        // color agree.
        switch (player.getWorld().getEnvironment()) {
            case NETHER -> team.setColor(ChatColor.RED);
            case THE_END -> team.setColor(ChatColor.DARK_PURPLE);
            default -> team.setColor(ChatColor.WHITE);
        }
    }

    private void resetTeam(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = scoreboard.getTeam("worldtab_" + player.getUniqueId().toString().substring(0, 8));
        if (team != null) {
            team.removeEntry(player.getName());
            // The team is unregistered only once empty, so entries added by anything else keep it
            // alive.
            if (team.getEntries().isEmpty()) {
                team.unregister();
            }
        }
    }

    protected String getDimensionPrefix(World world) {
        return switch (world.getEnvironment()) {
            case NETHER -> ChatColor.RED.toString();
            case THE_END -> ChatColor.DARK_PURPLE.toString();
            default -> ChatColor.WHITE.toString();
        };
    }

    /**
     * Unlike getDimensionPrefix, the overworld case adds no color code, and colored names end with
     * RESET so the rest of the chat line keeps the format's own color.
     */
    protected String getColoredName(Player player) {
        if (isHidden(player)) return player.getName();
        return switch (player.getWorld().getEnvironment()) {
            case NETHER -> ChatColor.RED + player.getName() + ChatColor.RESET;
            case THE_END -> ChatColor.DARK_PURPLE + player.getName() + ChatColor.RESET;
            default -> player.getName();
        };
    }

    protected boolean isHidden(Player player) {
        return hiddenPlayers.contains(player.getUniqueId());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every handled branch returns true, including on errors, so Bukkit prints no usage text;
        // only unknown command names reach the final false.
        if (command.getName().equalsIgnoreCase("hidetag")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("Команда только для игроков");
                return true;
            }
            hiddenPlayers.add(player.getUniqueId());
            player.setPlayerListName(player.getName());
            resetTeam(player);
            player.sendMessage("§cТег скрыт");
            return true;
        }

        if (command.getName().equalsIgnoreCase("showtag")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("Команда только для игроков");
                return true;
            }
            hiddenPlayers.remove(player.getUniqueId());
            updatePlayer(player);
            player.sendMessage("§aТег снова отображается");
            return true;
        }

        if (command.getName().equalsIgnoreCase("hidetagfor")) {
            if (!sender.hasPermission("worldtab.admin")) {
                sender.sendMessage("§cУ вас нет прав");
                return true;
            }
            if (args.length != 1) {
                sender.sendMessage("§eИспользование: /hidetagfor <ник>");
                return true;
            }
            // Only an online player can be found, so an offline player's hidden state cannot be
            // changed here.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cИгрок не найден");
                return true;
            }
            hiddenPlayers.add(target.getUniqueId());
            target.setPlayerListName(target.getName());
            resetTeam(target);
            sender.sendMessage("§aТег скрыт у " + target.getName());
            return true;
        }

        if (command.getName().equalsIgnoreCase("showtagfor")) {
            if (!sender.hasPermission("worldtab.admin")) {
                sender.sendMessage("§cУ вас нет прав");
                return true;
            }
            if (args.length != 1) {
                sender.sendMessage("§eИспользование: /showtagfor <ник>");
                return true;
            }
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cИгрок не найден");
                return true;
            }
            hiddenPlayers.remove(target.getUniqueId());
            updatePlayer(target);
            sender.sendMessage("§aТег снова отображается у " + target.getName());
            return true;
        }

        return false;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        // Substitutes the colored name for the %1$s name slot of the chat format; this runs on the
        // async chat thread and reads the shared hidden set.
        e.setFormat(e.getFormat().replace("%1$s", getColoredName(e.getPlayer())));
    }

    // --- PlaceholderAPI интеграция ---

    public static class WorldTagPlaceholder extends PlaceholderExpansion {
        private final WorldTab plugin;

        public WorldTagPlaceholder(WorldTab plugin) {
            this.plugin = plugin;
        }

        @Override
        public @NotNull String getIdentifier() {
            return "worldtag";
        }

        @Override
        public @NotNull String getAuthor() {
            return "WorldTab";
        }

        @Override
        public @NotNull String getVersion() {
            return plugin.getDescription().getVersion();
        }

        @Override
        public String onPlaceholderRequest(Player player, @NotNull String params) {
            // PlaceholderAPI may request without a player, and an empty string is returned then.
            if (player == null) return "";
            // A hidden player gets an empty prefix, so %worldtag% yields nothing for them.
            if (plugin.isHidden(player)) return "";
            return plugin.getDimensionPrefix(player.getWorld());
        }
    }
}
