// Stand-in for Bukkit's Player: prints what the server sends to that player alone.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;

    public Player(String name, List<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + " <- " + message);
    }

    public boolean hasPermission(String node) {
        return permissions.contains("op") || permissions.contains(node);
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Only stores the location; Bukkit's teleport also fires a PlayerTeleportEvent.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendBlockChange(Location l, int id, byte data) {
        System.out.println(name + " sees " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " as " + id + ":" + data);
    }

    public void sendBlockChange(Location l, Material material, byte data) {
        sendBlockChange(l, material.getId(), data);
    }
}
