package org.bukkit.event;

/**
 * Stand-in for the host server's marker type of event listeners.
 */
public interface Listener
{
}
