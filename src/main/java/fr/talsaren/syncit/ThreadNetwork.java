/*
 * Daemon thread that runs the listening Network on SyncIt.port; constructing it also starts it.
 */
package fr.talsaren.syncit;

import fr.talsaren.syncit.servernetwork.Network;

public class ThreadNetwork extends Thread
{
	public ThreadNetwork()
	{
		setDaemon(true);
		start();
	}

	@Override
	public void run()
	{
		try
		{
			// Any exception from the server is printed, and the thread then ends.
			new Network(SyncIt.port);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
