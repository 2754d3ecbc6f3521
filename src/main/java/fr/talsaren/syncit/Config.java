package fr.talsaren.syncit;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Settings read from config.yml in the plugin's data folder.
 */
public class Config
{
	/**
	 * Writes the default config.yml into the data folder when none is there.
	 */
	public static void registerConfig(SyncIt plugin)
	{
		plugin.saveDefaultConfig();
	}

	/**
	 * Copies port and update-url into SyncIt's static fields, which keep their old values until
	 * this runs.
	 */
	public static void readConfig(SyncIt plugin)
	{
		FileConfiguration config = plugin.getConfig();
		SyncIt.port = config.getInt("port");
		SyncIt.updateURL = config.getString("update-url");
	}
}
