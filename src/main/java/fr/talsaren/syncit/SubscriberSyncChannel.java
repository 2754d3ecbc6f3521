/*
 * Handle given to a plugin that subscribed to a remote channel. It builds SubscriberSyncMessage
 * objects and sends them through SyncIt, using the bound LocalSubscriber.
 */
package fr.talsaren.syncit;

import fr.talsaren.syncit.clientpackets.Packet3Unsubscribe;

public class SubscriberSyncChannel
{
	private String channelName;
	private LocalSubscriber localSubscriber;

	protected SubscriberSyncChannel(String channelName, LocalSubscriber localSubscriber)
	{
		this.channelName = channelName;
		this.localSubscriber = localSubscriber;
	}
	
	public SubscriberSyncMessage newMessage()
	{
		return new SubscriberSyncMessage(this);
	}
	
	protected void send(SubscriberSyncMessage syncMessage)
	{
		SyncIt.sendSubscriberMessage(this, syncMessage);
	}
	
	public String getChannelName()
	{
		return channelName;
	}
	
	public void unsubscribe()
	{
		// Only constructs a Packet3Unsubscribe for this subscriber and channel; the instance is
		// not kept.
		new Packet3Unsubscribe(getLocalSubscriber(), getChannelName());
	}

	protected LocalSubscriber getLocalSubscriber()
	{
		return localSubscriber;
	}
}
