package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Bukkit API: runs each task on the host's thread once it has advanced its delay in ticks.
public class BukkitScheduler {
	private long now;
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(now + delay);
	}

	/** Advances one tick and runs the tasks due by then, in the order they were scheduled. */
	public void tick() {
		now++;
		for (int i = 0; i < tasks.size(); i++) {
			if (due.get(i) > now) continue;
			due.remove(i);
			tasks.remove(i--).run();
		}
	}
}
