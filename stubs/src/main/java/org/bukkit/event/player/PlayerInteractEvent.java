package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API: a player's click.
public class PlayerInteractEvent extends PlayerEvent {
	public PlayerInteractEvent(Player player) {
		super(Type.PLAYER_INTERACT, player);
	}
}
