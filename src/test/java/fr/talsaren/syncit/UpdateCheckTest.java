/*
 * Runs ThreadCheckUpdate on the test's own thread against a local HTTP server that serves the
 * version and page address for "syncit", and collects the WARNING messages logged through Bukkit's
 * logger. The handler is added before each test and removed after it, so each test sees only its
 * own warnings.
 */
package fr.talsaren.syncit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.UpdateServer;

public class UpdateCheckTest
{
	private List<String> warnings = new ArrayList<String>();
	private Handler handler = new Handler()
	{
		@Override
		public void publish(LogRecord record)
		{
			// Only warnings are collected; other levels are ignored.
			if(record.getLevel() == Level.WARNING)
				warnings.add(record.getMessage());
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void close()
		{
		}
	};

	@Before
	public void listen()
	{
		Bukkit.getLogger().addHandler(handler);
	}

	@After
	public void stopListening()
	{
		Bukkit.getLogger().removeHandler(handler);
	}

	private HttpServer serve(String version) throws Exception
	{
		HttpServer server = UpdateServer.start(0, "syncit", version, "http://127.0.0.1/syncit");
		// Points updateURL, which Requests reads, at the server's ephemeral port.
		SyncIt.updateURL = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	@Test
	public void newerVersionIsWarned() throws Exception
	{
		HttpServer server = serve("3");
		// run() is called directly, so any warning is logged before the assertion.
		new ThreadCheckUpdate().run();
		server.stop(0);
		// The served version "3" yields exactly one warning, naming the served address.
		assertEquals(Arrays.asList("An update is available for SyncIt at http://127.0.0.1/syncit"), warnings);
	}

	@Test
	public void currentVersionOrUnreachableServiceIsNotWarned() throws Exception
	{
		HttpServer server = serve(String.valueOf(SyncIt.VERSION));
		new ThreadCheckUpdate().run();
		server.stop(0);
		// The service is stopped, so this run reaches nothing and must stay silent too.
		new ThreadCheckUpdate().run();
		assertTrue(warnings.isEmpty());
	}
}
