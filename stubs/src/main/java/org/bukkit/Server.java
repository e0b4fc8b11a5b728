package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for the Bukkit API: the server a plug-in sees. standin.StandInServer runs it.
public class Server {
	protected final List<World> worlds = new ArrayList<World>();
	protected final List<Player> players = new ArrayList<Player>();
	/** Arrows shot and not landed yet. */
	protected final List<Arrow> flying = new ArrayList<Arrow>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name)) return world;
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	/** Prints a line on the console, without colour codes. */
	public void print(String line) {
		System.out.println(ChatColor.stripColor(line));
	}

	public void launch(Arrow arrow) {
		flying.add(arrow);
	}
}
