/*
 * Stands in for a Bukkit server with Spout so that one plug-in can be driven from the console. The
 * constructor builds the worlds, loads the plug-in's main class named in plugin.yml and enables
 * it. Then run plays each typed line as a login, command, teleport, item, click, hit or key
 * action, and lands any arrows in flight after each line and after each waited tick.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.event.input.KeyPressedEvent;
import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.keyboard.Keyboard;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for a Bukkit server with Spout: loads one plug-in (a jar, or a classes folder holding
 * plugin.yml) and plays the players' actions typed at its console, one a line.
 */
public class StandInServer extends Server {
	static final String USAGE = "usage: login NAME [op] | NAME /CMD ARGS | NAME tp X Y Z [WORLD] | NAME give MATERIAL [AMOUNT]"
			+ " | NAME hold SLOT | NAME click [OTHER] | NAME hit OTHER | NAME key KEY | wait TICKS | look NAME | stop";
	private final JavaPlugin plugin;
	/** The player each player last aimed at; its arrows land there. */
	private final Map<Player, Player> aims = new HashMap<Player, Player>();

	public StandInServer(File folder, File pluginFile, String... worldNames) throws Exception {
		for (String name : worldNames)
			worlds.add(new World(name));
		if (worlds.isEmpty()) worlds.add(new World("World"));
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		plugin.initialize(this, new File(folder, "plugins/" + description.get("name")),
				commands == null ? Arrays.<String>asList() : Arrays.asList(commands.keySet().toArray(new String[0])));
		plugin.onEnable();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** java -jar standin-server.jar PLUGIN [WORLD...], run where plugins/ may be written. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.run(line));
		server.plugin.onDisable();
	}

	/** Plays one console line; false when it is stop. */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].equals("stop")) return false;
			else if (w[0].equals("login"))
				players.add(new SpoutPlayer(this, w[1], w.length > 2 && w[2].equals("op"), worlds.get(0).getSpawnLocation()));
			else if (w[0].equals("wait"))
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					getScheduler().tick();
					land();
				}
			else if (w[0].equals("look")) look(player(w[1]));
			else if (!w[0].isEmpty()) act(player(w[0]), w);
			land();
		} catch (RuntimeException e) {
			print(e instanceof IllegalArgumentException || e instanceof IndexOutOfBoundsException ? USAGE : "error: " + e);
		}
		return true;
	}

	private Player player(String name) {
		for (Player player : players)
			if (player.getName().equals(name)) return player;
		throw new IllegalArgumentException(name);
	}

	private void act(Player player, String[] w) {
		if (w[1].startsWith("/")) {
			Command command = plugin.getCommand(w[1].substring(1));
			if (command == null) throw new IllegalArgumentException(w[1]);
			command.execute(player, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		} else if (w[1].equals("tp")) {
			World world = w.length > 5 ? getWorld(w[5]) : player.getWorld();
			if (world == null) throw new IllegalArgumentException(w[5]);
			player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		} else if (w[1].equals("give")) {
			player.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
		} else if (w[1].equals("hold")) {
			int slot = Integer.parseInt(w[2]);
			getPluginManager().callEvent(new PlayerItemHeldEvent(player, slot));
			player.getInventory().setHeldItemSlot(slot);
		} else if (w[1].equals("click")) {
			if (w.length > 2) aims.put(player, player(w[2]));
			getPluginManager().callEvent(new PlayerInteractEvent(player));
		} else if (w[1].equals("hit")) {
			damage(player(w[2]), player, 1);
		} else if (w[1].equals("key")) {
			getPluginManager().callEvent(new KeyPressedEvent((SpoutPlayer) player, Keyboard.valueOf("KEY_" + w[2].toUpperCase())));
		} else throw new IllegalArgumentException(w[1]);
	}

	/** Lands the arrows in flight on the players their shooters aimed at. */
	private void land() {
		Arrow[] arrows = flying.toArray(new Arrow[0]);
		flying.clear();
		// An arrow lands on the player its shooter last aimed at, however far away, unlike Bukkit,
		// where arrows fly and hit what they reach; an arrow whose shooter has no aim is dropped
		// without effect.
		for (Arrow arrow : arrows)
			if (aims.containsKey(arrow.getShooter())) damage(aims.get(arrow.getShooter()), arrow, 2);
	}

	/** A hit; a player left at 0 health dies and respawns. */
	private void damage(Player victim, Entity damager, int amount) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, amount);
		getPluginManager().callEvent(event);
		if (!event.isCancelled()) victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
		if (victim.getHealth() > 0) return;
		print(victim.getName() + " died");
		getPluginManager().callEvent(new EntityDeathEvent(victim));
		// A dead player respawns here at once with 20 health, unlike Bukkit, where the respawn
		// event fires only when the client asks to respawn.
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, victim.getWorld().getSpawnLocation());
		getPluginManager().callEvent(respawn);
		victim.teleport(respawn.getRespawnLocation());
		victim.setHealth(20);
	}

	private void look(Player player) {
		SpoutPlayer sp = (SpoutPlayer) player;
		Location l = player.getLocation();
		String s = player.getName() + ": " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
				+ ", health " + player.getHealth() + ", holds " + player.getItemInHand().getType() + ", inventory";
		for (ItemStack item : player.getInventory().getContents())
			if (item != null) s += " " + item.getType() + "x" + item.getAmount();
		s += ", HUD";
		for (GenericLabel label : sp.getMainScreen().getAttachedWidgets())
			if (label.isVisible()) s += " [" + named(label.getText()) + "]";
		print(s + ", skin " + SpoutManager.getAppearanceManager().getSkin(player) + ", title "
				+ named(SpoutManager.getAppearanceManager().getTitle(player)) + ", texture pack " + sp.getTexturePack());
	}

	/** Shows colour codes by their names. */
	private static String named(String text) {
		String s = String.valueOf(text);
		for (ChatColor color : ChatColor.values())
			s = s.replace(color.toString(), color.name() + " ");
		return s;
	}
}
