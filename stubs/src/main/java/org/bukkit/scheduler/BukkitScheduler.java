// Stand-in for the server API: runs scheduled tasks on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	// Variables
	private final List<Runnable> tasks = new ArrayList<>();

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(task);
	}

	/**
	 * Runs the tasks scheduled before this tick; those they schedule wait for the next.
	 */
	public void tick() {
		List<Runnable> due = new ArrayList<>(tasks);
		tasks.clear();
		due.forEach(Runnable::run);
	}
}
