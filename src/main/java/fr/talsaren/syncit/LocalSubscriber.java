/*
 * Netty inbound handler for one channel subscription that this plugin holds on a remote
 * SyncServer. Each incoming WebSocket text frame is passed, together with this subscriber, to
 * PacketList.passPacket. The getters expose the server, listener and channel name given at
 * construction.
 */
package fr.talsaren.syncit;

import fr.talsaren.syncit.clientpackets.PacketList;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

public class LocalSubscriber extends SimpleChannelInboundHandler<TextWebSocketFrame>
{
	private SyncServer syncServer;
	private SubscriberListener subListener;
	private String channelName;
	
	public LocalSubscriber(SyncServer syncServer, SubscriberListener subListener, String channelName)
	{
		this.syncServer = syncServer;
		this.subListener = subListener;
		this.channelName = channelName;
	}

	public SyncServer getSyncServer()
	{
		return syncServer;
	}
	
	public SubscriberListener getSubListener()
	{
		return subListener;
	}

	public String getChannelName()
	{
		return channelName;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame msg) throws Exception
	{
		// Only the frame's text is forwarded; parsing and dispatch are left to
		// PacketList.passPacket.
		PacketList.passPacket(msg.text(), this);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
	{

	}
}
