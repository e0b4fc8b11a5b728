package org.bukkit.event;

// Stand-in for the Bukkit API: an event, delivered to the listeners registered for its type.
public abstract class Event {
	public enum Type { CUSTOM_EVENT, ENTITY_DAMAGE, ENTITY_DEATH, PLAYER_INTERACT, PLAYER_ITEM_HELD, PLAYER_RESPAWN }

	public enum Priority { Normal }

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
