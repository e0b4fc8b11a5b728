package org.bukkit;

// Stand-in for the Bukkit API: the item types the plug-in uses.
public enum Material {
	AIR, BOOK, BOWL, CLAY_BRICK, PAPER
}
