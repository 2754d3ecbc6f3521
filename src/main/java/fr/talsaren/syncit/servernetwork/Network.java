/*
 * Binds a Netty server socket on the given port and blocks until that socket closes, then shuts
 * down both event loop groups. The boss group accepts connections, and each accepted channel is
 * set up by NetworkReceive.
 */
package fr.talsaren.syncit.servernetwork;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public class Network {

	private int port;

	/**
	 * Constructing blocks the calling thread until the server closes; bind failures propagate to
	 * the caller.
	 */
	public Network(int port) throws Exception {
		this.port = port;
		run();
	}

	public void run() throws Exception {
		Bukkit.getLogger().log(Level.INFO, "[SyncIt] Starting Network on port " + this.port + " !");
		EventLoopGroup bossGroup = new NioEventLoopGroup();
		EventLoopGroup workerGroup = new NioEventLoopGroup();
		try {
			ServerBootstrap b = new ServerBootstrap();
			// SO_KEEPALIVE is set on each accepted connection, not on the listening socket.
			b.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
					.childHandler(new NetworkReceive()).childOption(ChannelOption.SO_KEEPALIVE, true);

			// Bind and start to accept incoming connections.
			ChannelFuture f = b.bind(this.port).sync();

			// Wait until the server socket is closed.
			f.channel().closeFuture().sync();
		} finally {
			// In finally, so both groups are released even when bind throws.
			bossGroup.shutdownGracefully();
			workerGroup.shutdownGracefully();
		}
	}

}
