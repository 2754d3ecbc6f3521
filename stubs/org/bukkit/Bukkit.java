package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the host server's static access point: one server, its console logger and its
 * scheduler.
 */
public class Bukkit
{
	private static final Server server = new Server();
	private static final Logger logger = Logger.getLogger("Minecraft");
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	public static Server getServer()
	{
		return server;
	}

	public static Logger getLogger()
	{
		return logger;
	}

	public static BukkitScheduler getScheduler()
	{
		return scheduler;
	}
}
