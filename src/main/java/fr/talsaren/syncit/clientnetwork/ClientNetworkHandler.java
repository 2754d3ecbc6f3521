/*
 * Client side of one websocket connection. When the channel becomes active it starts the
 * handshake, and the first inbound message, the server's HTTP answer, completes it and succeeds
 * handshakeFuture. After that, each text frame is handed to every LocalSubscriber listed for
 * syncServer, and a close frame closes the channel. Exceptions fail the handshake future.
 */
package fr.talsaren.syncit.clientnetwork;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.SyncIt;
import fr.talsaren.syncit.SyncServer;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;

public class ClientNetworkHandler extends SimpleChannelInboundHandler<Object> {

	private WebSocketClientHandshaker handshaker;
	private ChannelPromise handshakeFuture;
	public SyncServer syncServer;

	public ClientNetworkHandler(WebSocketClientHandshaker handshaker) {
		this.handshaker = handshaker;
	}

	public ChannelFuture handshakeFuture() {
		return this.handshakeFuture;
	}

	@Override
	public void handlerAdded(ChannelHandlerContext ctx) {
		// The promise exists only once the handler is in a pipeline, so handshakeFuture() returns
		// null before then.
		this.handshakeFuture = ctx.newPromise();
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		this.handshaker.handshake(ctx.channel());
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (!this.handshaker.isHandshakeComplete()) {
			// Until the handshake completes, the message is taken to be the aggregated HTTP
			// response; any other type throws here, which Netty passes to exceptionCaught.
			this.handshaker.finishHandshake(ctx.channel(), (FullHttpResponse) msg);
			this.handshakeFuture.setSuccess();
		} else if (msg instanceof TextWebSocketFrame) {
			// Each LocalSubscriber releases the frame once, so it is retained once for each
			for (LocalSubscriber sub : SyncIt.getLocalSubscribers(this.syncServer)) {
				sub.channelRead(ctx, ((TextWebSocketFrame) msg).retain());
			}
		} else if (msg instanceof CloseWebSocketFrame) {
			// The channel is closed without sending a close frame back.
			ctx.close();
		}
	}

	/**
	 * A failed handshake fails handshakeFuture, which ClientNetwork waits on.
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		// tryFailure, not setFailure, because the promise may already have succeeded; it then
		// returns false instead of throwing.
		this.handshakeFuture.tryFailure(cause);
	}

}
