package fr.talsaren.syncit;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the client of the outside statistics service: it takes the plugin and sends
 * nothing.
 */
public class Metrics
{
	public Metrics(Plugin plugin)
	{
	}
}
