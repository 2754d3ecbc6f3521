package fr.talsaren.syncit.servernetwork;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

/**
 * Pipeline of each connection: HTTP until the websocket handshake on /websocket, then one
 * NetworkHandler per connection.
 */
public class NetworkReceive extends ChannelInitializer<SocketChannel> {

	@Override
	protected void initChannel(SocketChannel ch) {
		// The aggregator joins each HTTP request of at most 65536 bytes into one message, as the
		// websocket handshake needs a full request.
		ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536),
				new WebSocketServerProtocolHandler("/websocket"), new NetworkHandler());
	}

}
