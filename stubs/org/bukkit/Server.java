// Stand-in for a Bukkit server: one world, its players and a console read from standard input (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Logger log = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            log.info(message);
        }
    };

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        server.pluginManager.loadPlugins(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.run(line.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.pluginManager.disablePlugins();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The console's give, or a plug-in's command with the label as typed. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.split(" ");
        if (w[0].equals("give")) {
            // Only prints who gets what; Bukkit's give puts the item in an inventory.
            System.out.println(w[1] + " gets " + w[3] + " of " + w[2]);
            return true;
        }
        JavaPlugin owner = pluginManager.getCommandOwner(w[0]);
        if (owner == null) {
            log.warning("Unknown command: " + line);
            return false;
        }
        // A new empty Command is passed, unlike Bukkit, which hands over the registered
        // PluginCommand.
        return owner.onCommand(sender, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    private void run(String line) {
        String[] w = line.split(" ");
        Player p = players.get(w.length > 1 ? w[1] : "");
        switch (w[0]) {
            case "block":
                String[] id = w[4].split(":");
                String[] lines = w.length > 5 ? line.split(" ", 6)[5].split("\\|", 4) : new String[0];
                world.getBlockAt(number(w[1]), number(w[2]), number(w[3])).set(number(id[0]), (byte) (id.length > 1 ? number(id[1]) : 0), lines);
                break;
            case "join":
                players.put(w[1], p = new Player(w[1], Arrays.asList(w).subList(2, w.length), new Location(world, 0.5, 64, 0.5)));
                pluginManager.callEvent(new PlayerJoinEvent(p));
                break;
            case "hand":
                p.getInventory().setItemInHand(item(w[2]));
                break;
            case "helmet":
                p.getInventory().setHelmet(item(w[2]));
                break;
            case "boots":
                p.getInventory().setBoots(item(w[2]));
                break;
            case "move":
                p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                pluginManager.callEvent(new PlayerMoveEvent(p));
                break;
            case "cmd":
                dispatchCommand(p, line.split(" ", 3)[2]);
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(p));
                players.remove(w[1]);
                break;
            default:
                log.warning("Unknown console line: " + line);
        }
    }

    private static int number(String s) {
        return Integer.parseInt(s);
    }

    private static ItemStack item(String id) {
        return id.equals("0") ? null : new ItemStack(number(id));
    }
}
