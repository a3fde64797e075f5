// Stand-in for Bukkit's Player on an offline-mode server: the same name always has the same UUID.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private World world = new World(World.Environment.NORMAL);
    private String playerListName = getName();

    public Player(String name, boolean op) { super(name, op); }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes()); }
    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = world; }
    public String getPlayerListName() { return playerListName; }
    /**
     * Bukkit maps null to getName; not here.
     */
    public void setPlayerListName(String name) { playerListName = name; }
}
