/*
 * Holds the match state shared by the command handler and the three listeners: the on flag, the
 * two team lists, the scores, a spawn pair per world, and each player's saved location and
 * inventory. On enable it reads the allowed worlds and their spawn files into maps, then registers
 * the listeners and the tdm command. startTDM creates a User for every player on either list and
 * swaps their place and inventory for the team spawn and an empty inventory. endTdm undoes this
 * for players that hold a User. Deaths feed the scores, and isOver decides when endTdm runs.
 */
package me.captain.tdm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class TDM extends JavaPlugin {

	/**
	 * Set false in onEnable and endTdm and true in startTDM; the listeners ignore events while it
	 * is false.
	 */
	public Boolean on;
	public Users users;
	
	public ArrayList<Player> reds;
	public ArrayList<Player> blues;
	
	public Integer redScore;
	public Integer blueScore;
	
	/**
	 * For each world, a two-element list: index 0 is the red spawn and index 1 the blue spawn. A
	 * null entry marks a spawn not yet set, and the start command refuses such a world.
	 */
	public HashMap<World, ArrayList<Location>> maps = new HashMap<World, ArrayList<Location>>();
	/**
	 * Filled by startTDM before it moves a player, and read back by the quit command and by
	 * endTdm.
	 */
	public HashMap<Player, Location> prevlocs = new HashMap<Player, Location>();
	public HashMap<Player, ItemStack[]> prevInvs = new HashMap<Player, ItemStack[]>();
	
	public Location redSpawn;
	public Location blueSpawn;
	
	public String humanURL;
	public String textureURL;

	@Override
	public void onEnable() {
		this.on = false;
		loadConfig();
		this.users = new Users(this);
		
		reds = new ArrayList<Player>();
		blues = new ArrayList<Player>();
		
		PluginManager pm = this.getServer().getPluginManager();
		
		TDMPL pl = new TDMPL(this);
		TDMEL el = new TDMEL(this);
		
		pm.registerEvent(Event.Type.PLAYER_INTERACT, pl, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_RESPAWN, pl, Event.Priority.Normal, this);

		pm.registerEvent(Event.Type.ENTITY_DAMAGE, el, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_DEATH, el, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_ITEM_HELD, pl, Event.Priority.Normal, this);
		// Spout delivers key presses as a custom event, so TDMIL is registered under CUSTOM_EVENT.
		pm.registerEvent(Event.Type.CUSTOM_EVENT, new TDMIL(this), Event.Priority.Normal, this);
		
		getCommand("tdm").setExecutor(new Cmd(this));
		System.out.println("[TDM] Successfully enabled.");
	}

	@Override
	public void onDisable() {
		
	}
	
	public void loadConfig(){
		
		Configuration config = getConfiguration();
		config.load();
		ArrayList<String> def = new ArrayList<String>();
		def.add("World");
		def.add("world2");
		// If the key is absent the default list comes back. If the stored list is empty, the
		// defaults are written to the file, but worlds stays empty, so no spawns load on this run.
		List<String> worlds = config.getStringList("AllowedWorlds", def);
		if(worlds.isEmpty()) config.setProperty("AllowedWorlds", def);
		this.textureURL = config.getString("TexturePackURL", "http://skins.example/tdm/guns.zip");
		this.humanURL = config.getString("SoldierSkinURL", "http://skins.example/tdm/human.png");
		config.save();
		
		for(String wname: worlds){			
			World world = getServer().getWorld(wname);
			if(world == null){
				System.out.println("[TDM] World " + wname + " not found");
				continue;
			}
			Configuration wconfig = new Configuration(new File(this.getDataFolder(), wname + ".yml"));
			wconfig.load();
			// A missing key reads as 0.0, so an unset spawn becomes the world origin rather than
			// null, and that world passes the start check.
			Double Xr = wconfig.getDouble("Spawns.Red.X", 0.0);
			Double Yr = wconfig.getDouble("Spawns.Red.Y", 0.0);
			Double Zr = wconfig.getDouble("Spawns.Red.Z", 0.0);
			Location redspawn = new Location(world, Xr, Yr, Zr);
			
			Double Xb = wconfig.getDouble("Spawns.Blue.X", 0.0);
			Double Yb = wconfig.getDouble("Spawns.Blue.Y", 0.0);
			Double Zb = wconfig.getDouble("Spawns.Blue.Z", 0.0);
			Location bluespawn = new Location(world, Xb, Yb, Zb);
			
			// An entry already in maps is kept, and the file values are ignored for it.
			if(!maps.containsKey(world)){
				ArrayList<Location> locs = new ArrayList<Location>();
				locs.add(redspawn); locs.add(bluespawn);
				maps.put(world, locs);
			}
			wconfig.save();
			System.out.println("[TDM] Loaded spawn points for " + wname);
		}
		
	}

	/**
	 * Expects maps to hold both spawns for world, which the start command checks. Team numbers 1
	 * and 2 given to User are the values the listeners compare.
	 */
	public void startTDM(World world) {
		this.on = true;
		redScore = 0;
		blueScore = 0;
		
		Location redspawn = maps.get(world).get(0);
		Location bluespawn = maps.get(world).get(1);
		
		for(Player player: reds){
			users.addUser(new User(this, player, 1));
			SpoutManager.getAppearanceManager().setGlobalSkin(player, humanURL);
			SpoutManager.getAppearanceManager().setGlobalTitle(player, ChatColor.RED + player.getName());
			// The texture pack is sent only to clients running Spoutcraft; skin and title are set
			// for every player.
			SpoutPlayer sp = (SpoutPlayer) player;
			if(sp.isSpoutCraftEnabled()) sp.setTexturePack(textureURL);
			prevlocs.put(player, player.getLocation());
			player.teleport(redspawn);
			// The inventory is saved before clear, so quit and endTdm can put it back.
			prevInvs.put(player, player.getInventory().getContents());
			player.getInventory().clear();
		}
		for(Player player: blues){
			users.addUser(new User(this, player, 2));
			SpoutManager.getAppearanceManager().setGlobalSkin(player, humanURL);
			SpoutManager.getAppearanceManager().setGlobalTitle(player, ChatColor.BLUE + player.getName());
			SpoutPlayer sp = (SpoutPlayer) player;
			if(sp.isSpoutCraftEnabled()) sp.setTexturePack(textureURL);

			prevlocs.put(player, player.getLocation());
			player.teleport(bluespawn);
			prevInvs.put(player, player.getInventory().getContents());
			player.getInventory().clear();
		}
		getServer().broadcastMessage(ChatColor.GREEN + "Fight to the death!");
	}

	public void endTdm() {
		this.on = false;
		for(Player player: reds){			
			User u = users.getUser(player.getName());
			// A player who joined after the start has no User and nothing saved.
			if(u == null) continue;
			u.clearHUD();
			users.removeUser(u);
			if(prevlocs.containsKey(player))
				player.teleport(prevlocs.get(player));
			if(prevInvs.containsKey(player))
				player.getInventory().setContents(prevInvs.get(player));
		}
		for(Player player: blues){
			User u = users.getUser(player.getName());
			// A player who joined after the start has no User and nothing saved.
			if(u == null) continue;
			u.clearHUD();
			users.removeUser(u);
			if(prevlocs.containsKey(player))
				player.teleport(prevlocs.get(player));
			if(prevInvs.containsKey(player))
				player.getInventory().setContents(prevInvs.get(player));
		}
	}

	/**
	 * True once either score reaches 75. For example, red 74 and blue 75 gives true, while both at
	 * 74 gives false.
	 */
	public Boolean isOver() {
		if (redScore < 75){
			if(blueScore < 75) return false;
			else return true;
		}
		return true;
	}

	/**
	 * Writes only X, Y and Z to the world's file, so loadConfig rebuilds the spawn without yaw or
	 * pitch. In maps it stores the location at index 0. A new or empty entry gets null at index 1,
	 * so that world cannot start until blue is set too.
	 */
	public void setRedSpawn(Location loc) {
		World world = loc.getWorld();
		Configuration config = new Configuration(new File(this.getDataFolder(), world.getName() + ".yml"));
		config.load();
		
		config.setProperty("Spawns.Red.X", loc.getX());
		config.setProperty("Spawns.Red.Y", loc.getY());
		config.setProperty("Spawns.Red.Z", loc.getZ());
		
		config.save();
		
		if(maps.containsKey(world)){		
			ArrayList<Location> spawns = maps.get(world);
			if(spawns.isEmpty()){
				spawns.add(loc); spawns.add(null);
			}
			else{
				// set(0) needs two entries, which every path that creates a maps list adds.
				spawns.set(0, loc);
			}
			maps.remove(world);
			maps.put(world, spawns);
		}		
		else{
			ArrayList<Location> spawns = new ArrayList<Location>();
			spawns.add(loc); spawns.add(null);
			maps.put(world, spawns);
		}
		
	}

	/**
	 * Same as setRedSpawn, but for index 1; a new or empty entry gets null at index 0 until red is
	 * set.
	 */
	public void setBlueSpawn(Location loc) {
		World world = loc.getWorld();
		Configuration config = new Configuration(new File(this.getDataFolder(), world.getName() + ".yml"));
		config.load();
		
		config.setProperty("Spawns.Blue.X", loc.getX());
		config.setProperty("Spawns.Blue.Y", loc.getY());
		config.setProperty("Spawns.Blue.Z", loc.getZ());
		
		config.save();
		
		if(maps.containsKey(world)){
			ArrayList<Location> spawns = maps.get(world);
			if(spawns.isEmpty()){
				spawns.add(null); spawns.add(loc);
			}
			else{
				spawns.set(1, loc);
			}
			maps.remove(world);
			maps.put(world, spawns);
		}
		else{
			ArrayList<Location> spawns = new ArrayList<Location>();
			spawns.add(null); spawns.add(loc);
			maps.put(world, spawns);
		}
	}

}
