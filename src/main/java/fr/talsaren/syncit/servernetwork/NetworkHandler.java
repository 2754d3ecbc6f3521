/*
 * Handles text WebSocket frames on the server, one handler per connection. Registering a channel
 * adds a Subscriber with a random UUID to the shared SyncIt.subscribers. Each frame's text goes to
 * the server PacketList for the subscriber found by its context. On unregistration the subscriber
 * is marked disconnected, and the listener of every channel it subscribed to is told the
 * connection was lost.
 */
package fr.talsaren.syncit.servernetwork;

import fr.talsaren.syncit.Subscriber;
import fr.talsaren.syncit.SyncChannel;
import fr.talsaren.syncit.SyncIt;
import fr.talsaren.syncit.serverpackets.PacketList;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.UUID;

public class NetworkHandler extends SimpleChannelInboundHandler<TextWebSocketFrame> {

	public NetworkHandler() {

	}

	@Override
	public void channelRegistered(ChannelHandlerContext ctx) {
		Subscriber user = new Subscriber(UUID.randomUUID(), ctx);
		// Registration comes before any read, so channelRead0 can find this subscriber by its
		// context.
		SyncIt.subscribers.add(user);
	}

	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) {
		Subscriber user = Subscriber.getSubscriberByCTX(ctx);
		// Contexts with no subscriber skip the notifications but are still closed.
		if (user != null) {
			user.setConnected(false);
			for (String channelName : user.getSubscribedChannels()) {
				// Several channels can share a name; each one is notified.
				for (SyncChannel channel : SyncIt.getAllChannelsByName(channelName)) {
					channel.getServerListener().connectionLost(user.getUserUUID());
				}
			}
		}
		ctx.close();
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) {

	}

	/**
	 * The empty body swallows the exception instead of passing it further down the pipeline.
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame msg) throws Exception {
		Subscriber user = Subscriber.getSubscriberByCTX(ctx);
		// Frames from a context with no subscriber are ignored.
		if (user != null) {
			PacketList.passPacket(msg.text(), user);
		}
	}
}
