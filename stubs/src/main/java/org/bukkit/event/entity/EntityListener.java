package org.bukkit.event.entity;

import org.bukkit.event.Listener;

// Stand-in for the Bukkit API: a plug-in overrides what it handles.
public class EntityListener implements Listener {
	public void onEntityDeath(EntityDeathEvent event) {}
	public void onEntityDamage(EntityDamageEvent event) {}
}
