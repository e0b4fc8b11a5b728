package org.bukkit.entity;

import org.bukkit.util.Vector;

// Stand-in for the Bukkit API: an arrow in flight; the stand-in server lands it.
public class Arrow extends Entity {
	private final Entity shooter;
	private Vector velocity = new Vector(0, 0, 1);
	private boolean bounce = true;
	private float fallDistance;

	public Arrow(Entity shooter) {
		this.shooter = shooter;
		this.location = shooter.getLocation();
	}

	public Entity getShooter() { return shooter; }
	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public void setBounce(boolean bounce) { this.bounce = bounce; }
	public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }
}
