package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the host server's scheduler: tasks run on a background timer, a tick being 50 ms.
 */
public class BukkitScheduler
{
	private final Timer timer = new Timer("Scheduler", true);

	/**
	 * Returns no task, unlike Bukkit.
	 */
	public void runTaskTimerAsynchronously(Plugin plugin, final Runnable task, long delay, long period)
	{
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				task.run();
			}
		}, delay * 50, period * 50);
	}
}
