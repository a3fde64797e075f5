// Stand-in for Bukkit's Team: a named set of entries with a colour.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.ChatColor;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new HashSet<>();
    private ChatColor color;

    Team(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    public String getName() { return name; }
    public boolean hasEntry(String entry) { return entries.contains(entry); }
    public void addEntry(String entry) { entries.add(entry); }
    public void removeEntry(String entry) { entries.remove(entry); }
    public Set<String> getEntries() { return entries; }
    public ChatColor getColor() { return color; }
    public void setColor(ChatColor color) { this.color = color; }
    /**
     * Later calls still work here; Bukkit throws IllegalStateException on an unregistered team.
     */
    public void unregister() { scoreboard.teams.remove(name); }
}
