package org.getspout.spoutapi.sound;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for SpoutAPI: plays a sound to the players within the distance; the console shows who hears it.
public class SoundManager {
	public void playGlobalCustomSoundEffect(JavaPlugin plugin, String url, boolean notify, Location location, int distance) {
		String heard = "";
		for (Player player : plugin.getServer().getOnlinePlayers())
			if (player.getWorld() == location.getWorld() && player.getLocation().distance(location) <= distance)
				heard += " " + player.getName();
		plugin.getServer().print("[sound] " + url + " heard by" + heard);
	}
}
