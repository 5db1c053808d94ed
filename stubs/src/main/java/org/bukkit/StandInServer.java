package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, doing the host's part and no more. It enables the plug-in
 * that plugin.yml names and reads lines from standard input: a line that begins with "/" is a
 * command typed by the one player, any other is typed at the console. The console's own lines are
 * "tp <x> <y> <z> <yaw> [world]", which moves the player, to the named world if one is given (a
 * new name makes a new world), "blocks", which prints each block that is not air in the player's
 * world as "x y z type data", and "stop", which disables the plug-in, as the end of input does.
 * The player starts in the world named "world".
 */
public class StandInServer {
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Bukkit.worlds = new HashMap<String, World>();
		Player player = new Player(new Location(Bukkit.worlds.computeIfAbsent("world", World::new), 0, 64, 0, 0));
		
		// Create the main class and give it a command for each entry of commands
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		// Only the name and usage of each entry are read. Aliases and permissions are ignored,
		// whereas the Bukkit server registers aliases and checks a command's permission before
		// running it.
		for (Map.Entry<String, Map<String, String>> entry : commands.entrySet())
			plugin.addCommand(new Command(entry.getKey(), entry.getValue().get("usage")));
		plugin.onEnable();
		
		CommandSender console = new CommandSender() {};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			boolean typedByPlayer = words[0].startsWith("/");
			String name = typedByPlayer ? words[0].substring(1) : words[0];
			String[] commandArgs = Arrays.copyOfRange(words, 1, words.length);
			CommandSender sender = typedByPlayer ? player : console;
			
			if (!typedByPlayer && name.equals("tp"))
				player.teleport(new Location(Bukkit.worlds.computeIfAbsent(commandArgs.length > 4 ? commandArgs[4] : player.getWorld().getName(), World::new), Double.parseDouble(commandArgs[0]), Double.parseDouble(commandArgs[1]),
						Double.parseDouble(commandArgs[2]), Float.parseFloat(commandArgs[3])));
			else if (!typedByPlayer && name.equals("blocks")) {
				for (Block block : player.getWorld().getBlocks())
					if (block.getTypeId() != 0)
						System.out.println(block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getTypeId() + " " + block.getData());
			}
			else if (plugin.getCommand(name) != null)
				plugin.getCommand(name).execute(sender, name, commandArgs);
			else
				sender.sendMessage("Unknown command.");
		}
		plugin.onDisable();
	}
}
