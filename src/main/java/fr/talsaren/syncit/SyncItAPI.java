package fr.talsaren.syncit;

import fr.talsaren.syncit.clientpackets.Packet1Subscribe;

import java.util.HashMap;

import org.bukkit.plugin.Plugin;

public class SyncItAPI
{
	public static SubscriberSyncChannel subscribe(SubscriberListener subscriberListener, String serverIp, int serverPort, String channelName)
	{
		// Reuses the SyncServer for this IP and port if one exists.
		SyncServer syncServer = SyncIt.getSyncServer(serverIp, serverPort);
		LocalSubscriber localSubscriber = new LocalSubscriber(syncServer, subscriberListener, channelName);
		// Each call adds a new LocalSubscriber, even for a name already subscribed; it is listed
		// before the subscribe packet is built.
		SyncIt.localSubscribers.add(localSubscriber);
		new Packet1Subscribe(localSubscriber, channelName);
		return new SubscriberSyncChannel(channelName, localSubscriber);
	}

	/**
	 * Used to create channel for the future messages exchanges.
	 * 
	 * @param plugin The Plugin that will use the channel
	 * @param channelName The channel name
	 * @param serverListener The ServerListener associated with the channel
	 * @return SyncChannel
	 */
	public static SyncChannel createChannel(Plugin plugin, String channelName, ServerListener serverListener)
	{
		SyncChannel syncChannel = new SyncChannel(plugin, channelName, serverListener);
		// One channel per name and plugin; calling again replaces the earlier SyncChannel for that
		// plugin.
		if(SyncIt.syncChannels.containsKey(channelName))
			SyncIt.syncChannels.get(channelName).put(plugin, syncChannel);
		else
		{
			HashMap<Plugin, SyncChannel> syncMap = new HashMap<Plugin, SyncChannel>();
			syncMap.put(plugin, syncChannel);
			SyncIt.syncChannels.put(channelName, syncMap);
		}
		return syncChannel;
	}

	/**
	 * Used to close a channel
	 * 
	 * @param plugin The plugin that used the channel
	 * @param channelName The closed channel name
	 */
	public static void closeChannel(Plugin plugin, String channelName)
	{
		if(!SyncIt.syncChannels.containsKey(channelName))
			return;
		// Leaves the name's map in place, possibly empty, so getAllChannelsByName still finds it.
		SyncIt.syncChannels.get(channelName).remove(plugin);
	}

	/**
	 * Use it to get a channel if it exists
	 * 
	 * @param plugin The plugin that uses the channel
	 * @param channelName The searched channel name
	 * @return The desired channel (null if not found)
	 */
	public static SyncChannel getChannel(Plugin plugin, String channelName)
	{
		if(!SyncIt.syncChannels.containsKey(channelName))
			return null;
		if(!SyncIt.syncChannels.get(channelName).containsKey(plugin))
			return null;
		return SyncIt.syncChannels.get(channelName).get(plugin);
	}
}
