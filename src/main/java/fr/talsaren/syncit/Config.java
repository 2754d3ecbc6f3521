package fr.talsaren.syncit;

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

	public static void readConfig(SyncIt plugin)
	{
		SyncIt.port = plugin.getConfig().getInt("port");
		SyncIt.updateURL = plugin.getConfig().getString("update-url");
	}
}
