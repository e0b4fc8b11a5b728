package org.bukkit.event.player;

import org.bukkit.event.Listener;

// Stand-in for the Bukkit API: a plug-in overrides what it handles.
public class PlayerListener implements Listener {
	public void onPlayerInteract(PlayerInteractEvent event) {}
	public void onPlayerRespawn(PlayerRespawnEvent event) {}
	public void onItemHeldChange(PlayerItemHeldEvent event) {}
}
