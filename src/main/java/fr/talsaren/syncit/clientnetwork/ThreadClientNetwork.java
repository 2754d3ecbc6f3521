package fr.talsaren.syncit.clientnetwork;

import fr.talsaren.syncit.SyncServer;

public class ThreadClientNetwork extends Thread {
	
	private String add;
	private int port;
	private ClientNetwork clientNetwork;
	
	public ThreadClientNetwork(SyncServer syncit, String add, int port) {
		this.add=add;
		this.port=port;
		this.setDaemon(true);
		this.clientNetwork=new ClientNetwork(syncit, this.add, this.port);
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
