/*
 * Runs a ClientNetwork on its own daemon thread, started from the constructor, so the blocking
 * connection loop does not hold the caller; getClientNetwork lets others queue outgoing messages.
 */
package fr.talsaren.syncit.clientnetwork;

import fr.talsaren.syncit.SyncServer;

public class ThreadClientNetwork extends Thread {
	
	private String address;
	private int port;
	private ClientNetwork clientNetwork;
	
	public ThreadClientNetwork(SyncServer syncServer, String address, int port) {
		this.address=address;
		this.port=port;
		// As a daemon, this thread does not keep the JVM alive.
		this.setDaemon(true);
		// Must be assigned before start(), because run() uses it.
		this.clientNetwork=new ClientNetwork(syncServer, this.address, this.port);
		this.start();
	}
	
	@Override
	public void run(){
		try {
			this.clientNetwork.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ClientNetwork getClientNetwork(){
		return this.clientNetwork;
	}
	
}
