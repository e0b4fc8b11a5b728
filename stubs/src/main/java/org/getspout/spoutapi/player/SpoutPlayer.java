package org.getspout.spoutapi.player;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.getspout.spoutapi.gui.InGameHUD;

// Stand-in for SpoutAPI: a player with a Spoutcraft client, the player the stand-in server creates.
public class SpoutPlayer extends Player {
	private final InGameHUD mainScreen = new InGameHUD();
	private String texturePack;

	public SpoutPlayer(Server server, String name, boolean op, Location location) {
		super(server, name, op, location);
	}

	public boolean isSpoutCraftEnabled() { return true; }
	public InGameHUD getMainScreen() { return mainScreen; }
	public String getTexturePack() { return texturePack; }
	public void setTexturePack(String url) { texturePack = url; }
}
