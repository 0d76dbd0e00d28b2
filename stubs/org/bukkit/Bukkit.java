// Stand-in for Bukkit's static gateway to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Only players get it; Bukkit also shows the console.
     */
    public static void broadcastMessage(String message) {
        for (Player p : server.players.values()) {
            p.sendMessage(message);
        }
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        return server.dispatchCommand(sender, line);
    }
}
