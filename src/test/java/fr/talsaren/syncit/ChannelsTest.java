/*
 * Exercises channels and subscriptions end to end against one SyncIt that is enabled once for the
 * whole class on a free port. Recorder queues every callback as a line, so each test waits for the
 * next event and compares it. Channels are owned either by SyncIt or by a second, bare Plugin,
 * which shows that a name is kept apart per owner. All tests share the server, so each uses its
 * own channel name.
 */
package fr.talsaren.syncit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Subscribers connect over loopback to the websocket server of the enabled plug-in; each of
 * 127.0.0.1, 127.0.0.2 and 127.0.0.3 is a connection of its own.
 */
public class ChannelsTest
{
	private static SyncIt syncIt = new SyncIt();
	/**
	 * A plugin with an empty lifecycle, used only as a second owner of channels.
	 */
	private static Plugin other = new Plugin()
	{
		public void onEnable()
		{
		}

		public void onDisable()
		{
		}
	};
	private static int port;

	/**
	 * Records each callback as one line: the event, the connection's uuid, the "text" data.
	 */
	private static class Recorder implements ServerListener, SubscriberListener
	{
		private BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void newConnection(UUID uuid)
		{
			events.add("newConnection " + uuid);
		}

		public void connectionLost(UUID uuid)
		{
			events.add("connectionLost " + uuid);
		}

		public void newMessage(UUID uuid, List<SyncData> dataList, HashMap<String, String> dataMap)
		{
			events.add("newMessage " + uuid + " " + dataMap.get("text"));
		}

		public void incomingMessage(SyncItMessageEvent event)
		{
			events.add("incomingMessage " + event.getData("text"));
		}

		String next() throws InterruptedException
		{
			// Waits up to five seconds; a null result fails with a message instead of hanging the
			// test.
			String event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no callback came", event);
			return event;
		}

		UUID nextConnection() throws InterruptedException
		{
			String event = next();
			assertTrue(event, event.startsWith("newConnection "));
			// Cuts the prefix and parses the rest, so a malformed line fails the test.
			return UUID.fromString(event.substring("newConnection ".length()));
		}
	}

	@BeforeClass
	public static void enable() throws Exception
	{
		// Every test connects to this port.
		port = SyncItTest.enable(syncIt);
	}

	@AfterClass
	public static void disable()
	{
		syncIt.onDisable();
	}

	@Test
	public void channelIsCreatedFoundAndClosed()
	{
		SyncChannel channel = SyncItAPI.createChannel(other, "shop", new Recorder());
		assertSame(channel, SyncItAPI.getChannel(other, "shop"));
		// Lookup is by owner and name, so the same name under SyncIt finds nothing.
		assertNull(SyncItAPI.getChannel(syncIt, "shop"));
		SyncItAPI.closeChannel(other, "shop");
		assertNull(SyncItAPI.getChannel(other, "shop"));
	}

	@Test
	public void subscribeIsAnnouncedAndListed() throws Exception
	{
		Recorder recorder = new Recorder();
		SyncChannel channel = SyncItAPI.createChannel(syncIt, "join", recorder);
		SyncItAPI.subscribe(recorder, "127.0.0.1", port, "join");
		UUID uuid = recorder.nextConnection();
		// The channel lists exactly the uuid that newConnection announced.
		assertEquals(Collections.singletonList(uuid), channel.getUsersSubscribedToThisChannel());
	}

	@Test
	public void subscriberMessagesReachEveryChannelOfTheNameInOrder() throws Exception
	{
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		SyncItAPI.createChannel(syncIt, "orders", first);
		SyncItAPI.createChannel(other, "orders", second);
		SubscriberSyncChannel subscription = SyncItAPI.subscribe(first, "127.0.0.1", port, "orders");
		UUID uuid = first.nextConnection();
		// One subscription to "orders" is announced to both channels of that name, with the same
		// uuid.
		assertEquals(uuid, second.nextConnection());
		// The last text holds quotes and a backslash, to check they arrive unchanged.
		String[] texts = {"one", "two", "three", "four \"4\" \\"};
		for(String text : texts)
			subscription.newMessage().addData("text", text).send();
		for(Recorder recorder : new Recorder[] {first, second})
			for(String text : texts)
				assertEquals("newMessage " + uuid + " " + text, recorder.next());
	}

	@Test
	public void channelMessagesReachSubscribersButTheExcluded() throws Exception
	{
		Recorder server = new Recorder();
		Recorder excluded = new Recorder();
		Recorder kept = new Recorder();
		SyncChannel channel = SyncItAPI.createChannel(syncIt, "news", server);
		SyncItAPI.subscribe(excluded, "127.0.0.1", port, "news");
		UUID excludedUUID = server.nextConnection();
		SyncItAPI.subscribe(kept, "127.0.0.2", port, "news");
		server.nextConnection();
		// send(uuid) skips that connection: kept gets both messages in order, while the first one
		// excluded gets is "all".
		channel.newMessage().addData("text", "not for \"excluded\" \\").send(excludedUUID);
		channel.newMessage().addData("text", "all").send();
		assertEquals("incomingMessage not for \"excluded\" \\", kept.next());
		assertEquals("incomingMessage all", kept.next());
		assertEquals("incomingMessage all", excluded.next());
	}

	@Test
	public void unsubscribeAndDroppedConnectionAreLost() throws Exception
	{
		Recorder server = new Recorder();
		Recorder subscriber = new Recorder();
		SyncItAPI.createChannel(syncIt, "leave", server);
		SubscriberSyncChannel subscription = SyncItAPI.subscribe(subscriber, "127.0.0.1", port, "leave");
		UUID uuid = server.nextConnection();
		// An explicit unsubscribe is reported as connectionLost with the uuid the connection got.
		subscription.unsubscribe();
		assertEquals("connectionLost " + uuid, server.next());

		SyncItAPI.subscribe(subscriber, "127.0.0.3", port, "leave");
		uuid = server.nextConnection();
		SyncIt.getSyncServer("127.0.0.3", port).gettClientNetwork().stop();
		assertEquals("connectionLost " + uuid, server.next());
	}

	@Test
	public void unknownChannelSubscribeAndItsDataAreIgnored() throws Exception
	{
		Recorder server = new Recorder();
		Recorder subscriber = new Recorder();
		SyncItAPI.createChannel(syncIt, "marker", server);
		// "late" has no channel yet when this subscribe arrives.
		SubscriberSyncChannel late = SyncItAPI.subscribe(subscriber, "127.0.0.2", port, "late");
		SyncItAPI.subscribe(subscriber, "127.0.0.2", port, "marker");
		// Packets of one connection are handled in order, so "late" was handled before "marker"
		UUID uuid = server.nextConnection();
		SyncChannel channel = SyncItAPI.createChannel(syncIt, "late", server);
		// The early subscribe is not kept: the channel created later has no subscribers.
		assertTrue(channel.getUsersSubscribedToThisChannel().isEmpty());
		late.newMessage().addData("text", "dropped").send();
		SyncItAPI.subscribe(subscriber, "127.0.0.2", port, "late");
		assertEquals("newConnection " + uuid, server.next());
		late.newMessage().addData("text", "kept").send();
		assertEquals("newMessage " + uuid + " kept", server.next());
	}
}
