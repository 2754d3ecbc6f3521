/*
 * Bukkit event listener with no handler methods, so registering it handles no events.
 */
package fr.talsaren.syncit.events;

import org.bukkit.event.Listener;

public class PluginListener implements Listener {

	public PluginListener() {
	}

}
