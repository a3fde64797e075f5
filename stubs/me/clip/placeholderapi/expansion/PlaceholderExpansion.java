// Stand-in for PlaceholderAPI's PlaceholderExpansion: one %identifier% and what fills it.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public abstract String onPlaceholderRequest(Player player, String params);

    /**
     * PlaceholderAPI's returns boolean; void here.
     */
    public void register() { PlaceholderAPI.expansions.put(getIdentifier(), this); }
}
