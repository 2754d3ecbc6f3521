package org.bukkit.plugin;

/**
 * Stand-in for the host server's plugin type: what the server calls to enable and disable it.
 */
public interface Plugin
{
	public void onEnable();

	public void onDisable();
}
