package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

// Stand-in for the Bukkit API: a thing with a location.
public class Entity {
	protected Location location;

	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }

	public void teleport(Location location) {
		this.location = location;
	}
}
