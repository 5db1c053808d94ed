package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;

/**
 * Stand-in for the Bukkit server API: the base of a plug-in, holding the commands that the server
 * gave it from plugin.yml. Its logger prints each line on standard output.
 */
public abstract class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Logger logger = new Logger(null, null) {
		@Override
		public void log(LogRecord record) {
			// Prefixes the class's simple name and drops the level, whereas Bukkit's plug-in
			// logger uses the name from plugin.yml.
			System.out.println("[" + JavaPlugin.this.getClass().getSimpleName() + "] " + record.getMessage());
		}
	};
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public Command getCommand(String name) {
		return commands.get(name);
	}
	
	/**
	 * Called by the server for each command of plugin.yml.
	 * 
	 * @param command
	 * @return void
	 */
	public void addCommand(Command command) {
		commands.put(command.getName(), command);
	}
	
	public Logger getLogger() {
		return logger;
	}
}
