package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: a command of plugin.yml, run through the executor that the
 * plug-in set on it.
 */
public class Command {
	private final String name;
	private final String usage;
	private CommandExecutor executor;
	
	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}
	
	public String getName() {
		return name;
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	/**
	 * Runs the command; when the executor returns false, the sender is sent the usage.
	 * 
	 * @param sender
	 * @param label
	 * @param args
	 * @return void
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage);
	}
}
