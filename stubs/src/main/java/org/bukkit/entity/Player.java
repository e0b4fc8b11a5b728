package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Stand-in for the Bukkit API: a player; what it is told goes to the console as [name] text.
public class Player extends Entity implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private int health = 20;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public int getHealth() { return health; }
	public void setHealth(int health) { this.health = health; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	/**
	 * Does nothing here; Bukkit's updateInventory resends the inventory to the client.
	 */
	public void updateInventory() {}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public Arrow shootArrow() {
		Arrow arrow = new Arrow(this);
		server.launch(arrow);
		return arrow;
	}
}
