package fr.talsaren.syncit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Asks the update service at SyncIt.updateURL: GET <update-url>/<name>/version answers the
 * version id, GET <update-url>/<name>/url the page address, each as one line of text.
 */
public class Requests
{
	/**
	 * Returns 0 when the service can't be reached or answers anything else than a number.
	 */
	public static int getVersion(String name)
	{
		try
		{
			// A trimmed line such as 3 parses, but 3.1 gives 0.
			return Integer.parseInt(get(name + "/version"));
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	/**
	 * Returns null when the service can't be reached.
	 */
	public static String getVersionURL(String name)
	{
		try
		{
			return get(name + "/url");
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private static String get(String path) throws Exception
	{
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(SyncIt.updateURL + "/" + path).openStream(), "UTF-8")))
		{
			// An empty answer makes readLine give null, and the exception reaches the callers,
			// which return 0 or null.
			return reader.readLine().trim();
		}
	}
}
