/*
 * Server-side record of one remote connection: its UUID, its Netty context, whether it is still
 * connected, and the channel names it subscribed to. Instances live in the shared
 * SyncIt.subscribers list, which getSubscriberByCTX scans to map a context back to its subscriber.
 */
package fr.talsaren.syncit;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Subscriber
{
	private UUID userUUID;
	private ChannelHandlerContext ctx;
	private boolean isConnected;
	private List<String> channelSubscribed;
	
	/**
	 * Linear scan comparing contexts with equals; returns null when no subscriber holds ctx.
	 */
	public static Subscriber getSubscriberByCTX(ChannelHandlerContext ctx)
	{
		for(int i = 0; i < SyncIt.subscribers.size(); i++)
			if(SyncIt.subscribers.get(i).getCtx().equals(ctx))
				return SyncIt.subscribers.get(i);
		return null;
	}

	public Subscriber(UUID userUUID, ChannelHandlerContext ctx)
	{
		this.userUUID = userUUID;
		this.ctx = ctx;
		// A new subscriber counts as connected; setConnected(false) makes SyncIt.sendMessage skip
		// it.
		this.isConnected = true;
		this.channelSubscribed = new ArrayList<String>();
	}

	public UUID getUserUUID()
	{
		return userUUID;
	}

	public ChannelHandlerContext getCtx()
	{
		return ctx;
	}

	public boolean isConnected()
	{
		return isConnected;
	}

	public void setConnected(boolean isConnected)
	{
		this.isConnected = isConnected;
	}

	public void subscribe(String channelName)
	{
		// Keeps the list free of duplicates, so one unsubscribe undoes any number of subscribes.
		if(!channelSubscribed.contains(channelName))
			channelSubscribed.add(channelName);
	}

	public void unsubscribe(String channelName)
	{
		if(channelSubscribed.contains(channelName))
			channelSubscribed.remove(channelName);
	}

	public List<String> getSubscribedChannels()
	{
		return channelSubscribed;
	}

	/**
	 * Matching ignores case here, e.g. "Chat" matches "chat", while subscribe, unsubscribe and
	 * SyncIt.getChannelSubscribers compare names exactly.
	 */
	public boolean hasSubscribedToChannel(String channelName)
	{
		for(String subscribedChannel : channelSubscribed)
			if(subscribedChannel.toLowerCase().equals(channelName.toLowerCase()))
				return true;
		return false;
	}
}
