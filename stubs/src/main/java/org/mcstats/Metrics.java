package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for MCStats' Metrics. The statistics server is not rebuilt: each graph's value is read
 * and logged through the plug-in's logger instead of being sent.
 */
public class Metrics {
	private static Metrics started; // The last one started, as the statistics server would see it
	private final JavaPlugin plugin;
	private final List<Plotter> plotters = new ArrayList<Plotter>();
	
	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}
	
	public void addCustomData(Plotter plotter) {
		plotters.add(plotter);
	}
	
	public void start() {
		// Reads each graph once, right away. MCStats' Metrics instead schedules a repeating task
		// that sends them, unless the server has opted out.
		started = this;
		this.report();
	}
	
	/**
	 * Reads every graph now, logs each value and returns them by graph name.
	 * 
	 * @param none
	 * @return Map<String, Integer>
	 */
	public Map<String, Integer> report() {
		Map<String, Integer> values = new LinkedHashMap<String, Integer>();
		for (Plotter plotter : plotters) {
			values.put(plotter.name, plotter.getValue());
			plugin.getLogger().info("MCStats graph \"" + plotter.name + "\": " + values.get(plotter.name));
		}
		return values;
	}
	
	public static Metrics getStarted() {
		return started;
	}
	
	public abstract static class Plotter {
		private final String name;
		
		public Plotter(String name) {
			this.name = name;
		}
		
		public abstract int getValue();
	}
}
