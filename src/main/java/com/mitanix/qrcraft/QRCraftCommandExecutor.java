package com.mitanix.qrcraft;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QRCraftCommandExecutor implements CommandExecutor {
	// Declarations
	QR qr;
	
	/**
	 * (Constructor) This function is run when a new CommandExecutor is created.
	 * 
	 * @param qr
	 */
    public QRCraftCommandExecutor(QR qr) {
    	this.qr = qr;
    }
    
    /**
     * This function is called when some command for the plugin is run.
     * 
     * @param sender
     * @param cmd
     * @param label
     * @param args
     * @return boolean
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) { // If the sender is a player
			Player player = (Player) sender; // Cast sender to player, duh
			
			// Dispatch uses the typed label, so only these exact names match; anything else falls
			// through and returns false.
			switch (label) { // Get the label of the command to choose what to do here
				case "qrplace":
					this.runPlace(args, player);
					return true;
				case "qrlist":
					this.runList(player);
					return true;
				case "qrremove":
					this.runRemove(args, player);
					return true;
			}
		}
		else // Only players can run these commands
			sender.sendMessage("This command can only be run by a player.");
		
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
    
    /**
     * This function is run when the "qrplace" command is executed by a player
     * running the plugin on their server.
     * 
     * @param args
     * @param player
     * @return void
     */
    public void runPlace(String[] args, Player player) { // This could use some beautification as well...
    	int numArgs = args.length;
    	String allArgs = "";
    	// At least one word of data is required after the orientation.
    	if (numArgs >= 2) {
	    	for (int i = 1; i < numArgs; i++)
	    		allArgs += (i == 1 ? "" : " ") + args[i]; // Gather the rest of the arguments into one
			
			switch (args[0].toLowerCase()) { // Choose the orientation from the first argument
				case "v":
				case "vertical":
					qr.place(player, true, allArgs);
					return;
				case "h":
				case "horizontal":
					qr.place(player, false, allArgs);
					return;
				default: // If neither vertical or horizontal
					player.sendRawMessage("The QR code is either vertical or horizontal! Try: /qrplace [v/h] <data>");
					return;
			}
    	}
    	else
    		player.sendRawMessage("Wrong formatting. Try: /qrplace [v/h] <data>");
    }
    
    /**
     * This function is run when the "qrremove" command is executed by a player
     * running the plugin on their server.
     * 
     * @param args
     * @param player
     * @return void
     */
    public void runRemove(String[] args, Player player) {
    	// Only the first argument is used; extra ones are ignored.
    	if (args.length > 0)
    		try {
    			// Any integer parses, but an ID no code has only gets the "does not represent"
    			// message from remove.
    			int qrID = Integer.parseInt(args[0]); // Should be (delete) ID
    			qr.remove(player, qrID);
    		} catch (NumberFormatException e) {
    			player.sendRawMessage("That's not a valid QR code ID. Remember: /qrremove <id>");
    		}
    	else
    		player.sendRawMessage("Y U NO ENTER ID? Remember: /qrremove <id>");
    }
    
    /**
     * This function is run when the "qrlist" command is executed by a player
     * running the plugin on their server.
     * 
     * @param player
     * @return void
     */
    public void runList(Player player) {
    	qr.list(player); // Pretty simple, seeing as how there are no arguments
    }
}
