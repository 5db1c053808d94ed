package com.mitanix.qrcraft;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class QRCraft extends JavaPlugin {
	
	/**
	 * Whenever the server gets a start request, this function will be called first.
	 * 
	 * @param none
	 * @return void
	 */
	@Override
    public void onEnable(){
		// One QR instance is shared by all three executors so every command sees the same list.
		QR qr = new QR(); // Load the QR codes we might have
		
		// Set up the necessary commands using their names.
		String[] commands = {"qrplace", "qrlist", "qrremove"};
		
		// Set the executors to run when a command is executed
		for (String command : commands)
			this.getCommand(command).setExecutor(new QRCraftCommandExecutor(qr));
		
		// Enable MCStats
		try {
		    Metrics metrics = new Metrics(this);
		    this.customGraph(metrics, qr);
		    metrics.start();
		    this.getLogger().info("Enabled MCStats!");
		} catch (IOException e) { // Failed to enable the stats :-(
			System.err.println("Failed to enable MCStats! :-(");
		}
		
		this.getLogger().info("QR Craft is now enabled! :-)");
    }
 
	/**
	 * When the server shuts down or reloads, this function will be called.
	 * 
	 * @param none
	 * @return void
	 */
	@Override
    public void onDisable(){
		this.getLogger().info("QR Craft is now disabled! :-(");
    }
	
	/**
	 * This function is for collecting stats on popular use of the plugin.
	 * 
	 * @param metrics
	 * @param qr
	 * @return void
	 */
	private void customGraph(Metrics metrics, final QR qr) {
		// getValue is called by Metrics later, so it reports the live count rather than a
		// snapshot.
		metrics.addCustomData(new Metrics.Plotter("Total QR's Crafted") {
            @Override
            public int getValue() {
                return qr.getQRCount();
            }
        });
	}
}
