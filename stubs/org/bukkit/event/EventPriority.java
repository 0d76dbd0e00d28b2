// Stand-in for Bukkit's EventPriority: handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
