/*
 * Fetches the latest published version number and page address, stores both in SyncIt, and logs a
 * warning when the running VERSION is lower.
 */
package fr.talsaren.syncit;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class ThreadCheckUpdate extends Thread
{
	@Override
	public void run()
	{
		SyncIt.webVersion = Requests.getVersion("syncit");
		SyncIt.webURL = Requests.getVersionURL("syncit");
		if(SyncIt.VERSION < SyncIt.webVersion)
			Bukkit.getLogger().log(Level.WARNING, "An update is available for " + SyncIt.PLUGIN_NAME + " at " + SyncIt.webURL);
	}
}
