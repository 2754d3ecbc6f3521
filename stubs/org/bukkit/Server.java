package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the host server: it only hands out its plugin manager.
 */
public class Server
{
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
}
