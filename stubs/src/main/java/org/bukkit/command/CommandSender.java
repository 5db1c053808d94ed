package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: whoever types a command. A message sent to it is printed
 * as a line on standard output.
 */
public interface CommandSender {
	default void sendMessage(String message) {
		System.out.println(message);
	}
}
