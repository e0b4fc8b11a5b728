package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

// Stand-in for the Bukkit API: damage that another entity does.
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, int damage) {
		super(damagee, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
