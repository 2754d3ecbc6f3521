/*
 * Server-side channel owned by one plugin under a name; several plugins may each own a channel
 * with the same name. Messages it builds go out through SyncIt.sendMessage to every connected
 * subscriber of that name.
 */
package fr.talsaren.syncit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.plugin.Plugin;

public class SyncChannel
{
	private String channelName;
	private Plugin plugin;
	private ServerListener serverListener;

	protected SyncChannel(Plugin plugin, String channelName, ServerListener serverListener)
	{
		this.channelName = channelName;
		this.plugin = plugin;
		this.serverListener = serverListener;
	}
	
	public SyncMessage newMessage()
	{
		return new SyncMessage(this);
	}
	
	protected void send(SyncMessage syncMessage, UUID... connectionsIDsToExclude)
	{
		SyncIt.sendMessage(this, syncMessage, connectionsIDsToExclude);
	}
	
	public String getChannelName()
	{
		return channelName;
	}

	protected Plugin getPlugin()
	{
		return plugin;
	}
	
	public ServerListener getServerListener()
	{
		return serverListener;
	}
	
	/**
	 * Recomputed from SyncIt.subscribers on each call. It includes subscribers whether or not they
	 * are still connected, since getChannelSubscribers does not check isConnected.
	 */
	public List<UUID> getUsersSubscribedToThisChannel()
	{
		List<UUID> subs = new ArrayList<UUID>();
		for(Subscriber sub : SyncIt.getChannelSubscribers(getChannelName()))
			subs.add(sub.getUserUUID());
		return subs;
	}
}
