package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

// Stand-in for the Bukkit API.
public class EntityDeathEvent extends Event {
	private final Entity entity;

	/**
	 * Unlike Bukkit's event, this one carries no list of drops.
	 */
	public EntityDeathEvent(Entity entity) {
		super(Type.ENTITY_DEATH);
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
