/*
 * Enables SyncIt through a config.yml that names a free port and polls that port until it opens or
 * closes; the tests check both directions and that a missing config.yml is replaced by the bundled
 * default.
 */
package fr.talsaren.syncit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class SyncItTest
{
	/**
	 * Writes plugins/SyncIt/config.yml with a free port, enables SyncIt and waits for that port to
	 * open; returns the port.
	 */
	static int enable(SyncIt syncIt) throws Exception
	{
		int port;
		// Binding port 0 picks a free port, which is released again so SyncIt can bind it.
		try(ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		syncIt.getDataFolder().mkdirs();
		Files.write(new File(syncIt.getDataFolder(), "config.yml").toPath(), ("port: " + port + "\n").getBytes("UTF-8"));
		syncIt.onEnable();
		waitForPort(port, true);
		return port;
	}

	static void waitForPort(int port, boolean open) throws InterruptedException
	{
		// Up to 200 tries 50 ms apart, about ten seconds, before the final check.
		for(int i = 0; i < 200 && isOpen(port) != open; i++)
			Thread.sleep(50);
		assertEquals(open, isOpen(port));
	}

	private static boolean isOpen(int port)
	{
		try(Socket socket = new Socket("127.0.0.1", port))
		{
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	@Test
	public void enableOpensTheConfiguredPortAndDisableClosesIt() throws Exception
	{
		SyncIt syncIt = new SyncIt();
		int port = enable(syncIt);
		syncIt.onDisable();
		waitForPort(port, false);
	}

	@Test
	public void defaultConfigIsWrittenWhenNoneIsThere()
	{
		SyncIt syncIt = new SyncIt();
		new File(syncIt.getDataFolder(), "config.yml").delete();
		SyncIt.port = 0;
		Config.registerConfig(syncIt);
		Config.readConfig(syncIt);
		// 19005 comes from the bundled config.yml copied by registerConfig; resetting port to 0
		// first proves the value was read.
		assertEquals(19005, SyncIt.port);
	}
}
