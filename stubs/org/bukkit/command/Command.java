// Stand-in for Bukkit's Command: the command that onCommand is handed.
package org.bukkit.command;

public class Command {
}
