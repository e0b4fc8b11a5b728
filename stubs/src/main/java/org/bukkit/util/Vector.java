package org.bukkit.util;

// Stand-in for the Bukkit API: a velocity.
public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector multiply(int m) {
		return new Vector(x * m, y * m, z * m);
	}
}
