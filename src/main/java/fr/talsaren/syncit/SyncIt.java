/*
 * Bukkit plugin entry point that holds the shared state: named channels per plugin, remote servers
 * keyed by IP then port, local subscribers to remote servers, and remote subscribers connected
 * here. onEnable reads the config, schedules the update check, builds these collections and then
 * starts the listening thread. onDisable stops that thread and the client thread behind each local
 * subscriber. Static helpers route outgoing messages and look up subscribers by channel name or
 * server.
 */
package fr.talsaren.syncit;

import fr.talsaren.syncit.events.PluginListener;
import fr.talsaren.syncit.serverpackets.Packet2TransferData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SyncIt extends JavaPlugin
{
	/**
	 * Set first in onEnable; volatile so that other threads see the instance.
	 */
	protected volatile static Plugin pl; // plugin instance
	protected static int port = 19005; // plugin port (default: 19005)
	protected static String updateURL; // address of the update service (from config.yml)
	protected static final int VERSION = 2; // version id
	protected static final String PLUGIN_NAME = "SyncIt"; // name of the plugin
	
	/**
	 * Written by ThreadCheckUpdate on an asynchronous task; volatile so the value written off the
	 * main thread is visible elsewhere.
	 */
	protected volatile static int webVersion = 0;
	protected volatile static String webURL = "https://www.spigotmc.org/resources/syncit-api.30373/";

	//////////////////////////////////////////
	protected static ThreadNetwork tNetwork; // server thread
	/**
	 * Outer key is the IP, inner key the port; getSyncServer fills entries lazily.
	 */
	protected static HashMap<String, HashMap<Integer, SyncServer>> syncServers;
	/**
	 * Outer key is the channel name, inner key the owning plugin, so each plugin holds at most one
	 * channel per name.
	 */
	public static HashMap<String, HashMap<Plugin, SyncChannel>> syncChannels; // list of opened channels
	public static List<LocalSubscriber> localSubscribers;
	public static List<Subscriber> subscribers;

	public void onEnable()
	{
		pl = this;
		Config.registerConfig(this);
		Config.readConfig(this);
		getServer().getPluginManager().registerEvents(new PluginListener(), this);
		// Runs ThreadCheckUpdate.run off the main thread after 5 ticks, then every 56000 ticks (at
		// 20 ticks per second, about 46.7 minutes).
		Bukkit.getScheduler().runTaskTimerAsynchronously(this, new ThreadCheckUpdate(), 5L, 56000L);
		new Metrics(this);

		syncChannels = new HashMap<String, HashMap<Plugin, SyncChannel>>();
		syncServers = new HashMap<String, HashMap<Integer, SyncServer>>();
		localSubscribers = new ArrayList<LocalSubscriber>();
		subscribers = new ArrayList<Subscriber>();
		// Constructing ThreadNetwork starts the server thread at once, so the lists its
		// connections use are created first.
		tNetwork = new ThreadNetwork();
	}

	public void onDisable()
	{
		tNetwork.stop();
		for(int i = 0; i < localSubscribers.size(); i++)
		{
			localSubscribers.get(i).getSyncServer().gettClientNetwork().stop();
		}
	}

	protected static void sendMessage(SyncChannel channel, SyncMessage message, UUID... connectionsIDsToExclude)
	{
		// Disconnected subscribers are skipped, as are those whose UUID is in
		// connectionsIDsToExclude; e.g. excluding the sender's UUID keeps a message from echoing
		// back to it.
		List<Subscriber> subscribers = getChannelSubscribers(channel.getChannelName());
		for(Subscriber sub : subscribers)
		{
			if(!sub.isConnected())
				continue;
			boolean send = true;
			// compareTo returning 0 means equal UUIDs; an empty exclusion array sends to all
			// connected subscribers.
			for(UUID uuid : connectionsIDsToExclude)
			{
				if(sub.getUserUUID().compareTo(uuid) == 0)
				{
					send = false;
					break;
				}
			}
			// Each remaining subscriber gets its own server-side Packet2TransferData.
			if(send)
				new Packet2TransferData(sub, channel.getChannelName(), message);
		}
	}
	
	protected static void sendSubscriberMessage(SubscriberSyncChannel channel, SubscriberSyncMessage message)
	{
		// Uses the client-side Packet2TransferData to reach the remote server the subscriber is
		// bound to, not the server-side class imported above.
		new fr.talsaren.syncit.clientpackets.Packet2TransferData(channel.getLocalSubscriber(), channel.getChannelName(), message);
	}
	
	/**
	 * Returns one SyncServer per IP and port, creating it, and with it its client thread, on first
	 * request. A second call with the same IP and port returns the same instance.
	 */
	static SyncServer getSyncServer(String ip, int port)
	{
		if(!syncServers.containsKey(ip))
		{
			SyncServer server = new SyncServer(ip, port);
			HashMap<Integer, SyncServer> sMap = new HashMap<Integer, SyncServer>();
			sMap.put(port, server);
			syncServers.put(ip, sMap);
			return server;
		}
		if(!syncServers.get(ip).containsKey(port))
		{
			SyncServer server = new SyncServer(ip, port);
			syncServers.get(ip).put(port, server);
		}
		return syncServers.get(ip).get(port);
	}
	
	public static Collection<SyncChannel> getAllChannelsByName(String channelName)
	{
		// Throws NullPointerException if no channel of that name was ever created. After every
		// plugin closes the name, it returns an empty collection.
		return syncChannels.get(channelName).values();
	}
	
	public static List<Subscriber> getChannelSubscribers(String channelName)
	{
		// Matches names exactly and case-sensitively.
		List<Subscriber> subscribers = new ArrayList<Subscriber>();
		for(int i = 0; i < SyncIt.subscribers.size(); i++)
			if(SyncIt.subscribers.get(i).getSubscribedChannels().contains(channelName))
				subscribers.add(SyncIt.subscribers.get(i));
		return subscribers;
	}

	public static List<LocalSubscriber> getLocalSubscribers(SyncServer syncServer)
	{
		List<LocalSubscriber> localSubscribers = new ArrayList<LocalSubscriber>();
		// SyncServer does not override equals, so this groups subscribers by server instance;
		// getSyncServer hands out one instance per IP and port.
		for(int i = 0; i < SyncIt.localSubscribers.size(); i++)
			if(SyncIt.localSubscribers.get(i).getSyncServer().equals(syncServer))
				localSubscribers.add(SyncIt.localSubscribers.get(i));
		return localSubscribers;
	}
}
