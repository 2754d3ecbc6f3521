/*
 * Callback interface that takes one SyncItMessageEvent per incoming message on a subscribed
 * channel.
 */
package fr.talsaren.syncit;

public interface SubscriberListener
{
	public abstract void incomingMessage(SyncItMessageEvent event);
}
