package fr.talsaren.syncit.clientnetwork;

import fr.talsaren.syncit.SyncServer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientNetwork {

	private String address;
	private int port;
	/**
	 * Synchronized so other threads can add while run() drains it; each entry is sent as
	 * String.valueOf(entry).
	 */
	public List<Object> networkPool;
	private SyncServer syncServer;

	public ClientNetwork(SyncServer syncServer, String address, int port) {
		this.address = address;
		this.port = port;
		this.networkPool = Collections.synchronizedList(new ArrayList<Object>());
		this.syncServer = syncServer;
	}

	public void run() throws Exception {
		URI uri = new URI("ws://" + this.address + ":" + this.port + "/websocket");

		final ClientNetworkHandler wsHandler = new ClientNetworkHandler(
				WebSocketClientHandshakerFactory.newHandshaker(uri, WebSocketVersion.V13, null, false, null));
		wsHandler.syncServer = this.syncServer;
		EventLoopGroup workerGroup = new NioEventLoopGroup();
		try {

			Bootstrap b = new Bootstrap();
			b.group(workerGroup);
			b.channel(NioSocketChannel.class);
			b.handler(new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel ch) {
					ChannelPipeline p = ch.pipeline();
					// The codec and aggregator turn the HTTP upgrade response into one full
					// message of at most 8192 content bytes before wsHandler sees it.
					p.addLast(new HttpClientCodec(), new HttpObjectAggregator(8192), wsHandler);
				}
			});
			ChannelFuture f = b.connect(this.address, this.port).sync();
			// Waiting here keeps queued frames from being written before the WebSocket upgrade
			// completes.
			wsHandler.handshakeFuture().sync();
			// Flush queued outgoing packets while the connection is alive
			while (f.channel().isActive()) {
				// remove(a--) steps the index back after each removal, so every pass sends the
				// head of the list; with two entries queued, index 0 is sent and removed twice.
				for (int a = 0; a < this.networkPool.size(); a++) {
					f.channel().writeAndFlush(new TextWebSocketFrame(String.valueOf(this.networkPool.get(a))));
					this.networkPool.remove(a--);
				}
				// The 1 ms pause keeps the polling loop from spinning at full CPU.
				Thread.sleep(1);
			}
			// The channel is already inactive here, so this only waits for the close to finish.
			f.channel().closeFuture().sync();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			workerGroup.shutdownGracefully();
		}

	}

}
