package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API: fired before a player holds another slot.
public class PlayerItemHeldEvent extends PlayerEvent {
	private final int newSlot;

	public PlayerItemHeldEvent(Player player, int newSlot) {
		super(Type.PLAYER_ITEM_HELD, player);
		this.newSlot = newSlot;
	}

	public int getNewSlot() {
		return newSlot;
	}
}
