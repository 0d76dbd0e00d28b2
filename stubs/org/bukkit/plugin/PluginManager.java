// Stand-in for Bukkit's PluginManager: loads the plug-ins named by each plugin.yml on the class path,
// calls their @EventHandler methods by priority and knows which plug-in owns which command.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    /** Shows the other plug-ins as installed, then creates and enables each plugin.yml's main class. */
    public void loadPlugins(String[] installed) throws Exception {
        for (String name : installed) {
            plugins.put(name, new JavaPlugin());
        }
        Enumeration<URL> ymls = getClass().getClassLoader().getResources("plugin.yml");
        while (ymls.hasMoreElements()) {
            Map<String, Object> yml;
            try (InputStream in = ymls.nextElement().openStream()) {
                yml = new Yaml().load(in);
            }
            String name = (String) yml.get("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(new File("plugins", name));
            plugins.put(name, plugin);
            for (Object command : ((Map<?, ?>) yml.getOrDefault("commands", Map.of())).keySet()) {
                commands.put(command.toString().toLowerCase(), plugin);
            }
            plugin.onEnable();
        }
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public JavaPlugin getCommandOwner(String label) {
        return commands.get(label.toLowerCase());
    }

    /**
     * The plug-in argument is ignored; Bukkit keeps each listener under its plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Calls the event's handlers by priority; one that throws is printed and the others still run. */
    public void callEvent(PlayerEvent event) {
        // Only NORMAL then HIGHEST run; Bukkit has six priorities and also finds non-public
        // handler methods, which getMethods misses.
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method m : listener.getClass().getMethods()) {
                    EventHandler h = m.getAnnotation(EventHandler.class);
                    if (h != null && h.priority() == priority && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(listener, event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            plugin.onDisable();
        }
    }
}
