// Stand-in for Bukkit's ChatColor: the codes WorldTab uses, as '§' and a code.
package org.bukkit;

public enum ChatColor {
    RED('c'), DARK_PURPLE('5'), WHITE('f'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
