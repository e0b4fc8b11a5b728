package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.util.config.Configuration;

// Stand-in for the Bukkit API: the base of a plug-in's main class.
public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Configuration configuration;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/** The host calls this before onEnable, with the commands plugin.yml names. */
	public void initialize(Server server, File dataFolder, Collection<String> commandNames) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.configuration = new Configuration(new File(dataFolder, "config.yml"));
		for (String name : commandNames)
			commands.put(name, new Command(name));
	}

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public Configuration getConfiguration() { return configuration; }
	public Command getCommand(String name) { return commands.get(name); }

	public abstract void onEnable();
	public abstract void onDisable();
}
