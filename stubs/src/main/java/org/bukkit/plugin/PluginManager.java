package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.input.InputListener;
import org.getspout.spoutapi.event.input.KeyPressedEvent;

// Stand-in for the Bukkit API: keeps the registrations and hands each event to the listeners of its type.
public class PluginManager {
	private final Map<Event.Type, List<Listener>> listeners = new HashMap<Event.Type, List<Listener>>();

	/**
	 * Priority and plugin are ignored, and listeners run in registration order; Bukkit orders them
	 * by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		if (!listeners.containsKey(type)) listeners.put(type, new ArrayList<Listener>());
		listeners.get(type).add(listener);
	}

	public void callEvent(Event event) {
		if (!listeners.containsKey(event.getType())) return;
		for (Listener l : listeners.get(event.getType())) {
			switch (event.getType()) {
			case PLAYER_INTERACT: ((PlayerListener) l).onPlayerInteract((PlayerInteractEvent) event); break;
			case PLAYER_RESPAWN: ((PlayerListener) l).onPlayerRespawn((PlayerRespawnEvent) event); break;
			case PLAYER_ITEM_HELD: ((PlayerListener) l).onItemHeldChange((PlayerItemHeldEvent) event); break;
			case ENTITY_DAMAGE: ((EntityListener) l).onEntityDamage((EntityDamageEvent) event); break;
			case ENTITY_DEATH: ((EntityListener) l).onEntityDeath((EntityDeathEvent) event); break;
			case CUSTOM_EVENT: ((InputListener) l).onKeyPressedEvent((KeyPressedEvent) event); break;
			}
		}
	}
}
