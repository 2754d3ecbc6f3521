package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the host server's YAML configuration: the top-level keys of one file.
 */
public class FileConfiguration
{
	private final Map<String, Object> values;

	public FileConfiguration(File file) throws IOException
	{
		try(InputStream in = new FileInputStream(file))
		{
			values = new Yaml().load(in);
		}
	}

	public int getInt(String key)
	{
		// A missing key throws here, while Bukkit returns 0.
		return ((Number) values.get(key)).intValue();
	}

	public String getString(String key)
	{
		return (String) values.get(key);
	}
}
