package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

// Stand-in for the Bukkit API: damage about to be done; a cancelled event does none.
public class EntityDamageEvent extends Event {
	private final Entity entity;
	private final int damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, int damage) {
		super(Type.ENTITY_DAMAGE);
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }
	public int getDamage() { return damage; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
