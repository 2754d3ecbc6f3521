package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the host server's base class of plugins. The data folder is plugins/ followed by
 * the plugin's class name.
 */
public abstract class JavaPlugin implements Plugin
{
	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public File getDataFolder()
	{
		return new File("plugins", getClass().getSimpleName());
	}

	/**
	 * Copies the config.yml shipped with the plugin into the data folder when none is there.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(getDataFolder(), "config.yml");
		if(file.exists())
			return;
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			getDataFolder().mkdirs();
			Files.copy(in, file.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		try
		{
			// Rereads the file on each call, while Bukkit caches it until reloadConfig.
			return new FileConfiguration(new File(getDataFolder(), "config.yml"));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
