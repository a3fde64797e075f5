// Stand-in for PlaceholderAPI: fills each %identifier% of a registered expansion.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public static String setPlaceholders(Player player, String text) {
        for (PlaceholderExpansion expansion : expansions.values()) {
            // Only exact %identifier% with empty params, unlike PlaceholderAPI's
            // %identifier_params%.
            text = text.replace("%" + expansion.getIdentifier() + "%", expansion.onPlaceholderRequest(player, ""));
        }
        return text;
    }
}
