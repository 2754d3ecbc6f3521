/*
 * Identifies one remote sync endpoint by IP and port and owns the client network thread for it.
 */
package fr.talsaren.syncit;

import fr.talsaren.syncit.clientnetwork.ThreadClientNetwork;

public class SyncServer
{
	private String ip;
	private int port;
	private ThreadClientNetwork tClientNetwork;
	
	public SyncServer(String ip, int port)
	{
		this.ip = ip;
		this.port = port;
		
		// Built in the constructor, so each new SyncServer creates its own client thread.
		tClientNetwork = new ThreadClientNetwork(this, getIp(), getPort());
	}
	
	public String getIp()
	{
		return ip;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public ThreadClientNetwork gettClientNetwork() {
		return tClientNetwork;
	}
}
