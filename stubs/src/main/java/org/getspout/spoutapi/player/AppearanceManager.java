package org.getspout.spoutapi.player;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

// Stand-in for SpoutAPI: keeps the skin and title that every client shows for a player.
public class AppearanceManager {
	private final Map<Player, String> skins = new HashMap<Player, String>();
	private final Map<Player, String> titles = new HashMap<Player, String>();

	public void setGlobalSkin(Player target, String url) { skins.put(target, url); }
	public void setGlobalTitle(Player target, String title) { titles.put(target, title); }
	public String getSkin(Player target) { return skins.get(target); }
	public String getTitle(Player target) { return titles.get(target); }
}
