// Stand-in for Bukkit's Scoreboard: its teams by name.
package org.bukkit.scoreboard;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String name) { return teams.get(name); }
    /**
     * A live view of the map here; Bukkit returns an unmodifiable snapshot.
     */
    public Collection<Team> getTeams() { return teams.values(); }
    public Team getEntryTeam(String entry) { return teams.values().stream().filter(team -> team.hasEntry(entry)).findFirst().orElse(null); }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        teams.put(name, new Team(this, name));
        return teams.get(name);
    }
}
