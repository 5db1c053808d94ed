package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: what a plug-in sets on a command to run it.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
