package fr.talsaren.syncit;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Callbacks for a channel; SyncChannel only stores this listener and hands it out through
 * getServerListener.
 */
public interface ServerListener
{
	/**
	 * This method is used to alert that a new connection has been made
	 * 
	 * @param uuid The id associated to the new connection
	 */
	public abstract void newConnection(UUID uuid);
	
	/**
	 * This method is used to alert that a connection has been lost
	 * 
	 * @param uuid The id associated to the lost connection
	 */
	public abstract void connectionLost(UUID uuid);
	
	/**
	 * This method is used to alert that a message has been received
	 * 
	 * @param uuid The id of the associated connection
	 * @param dataList The received data
	 * @param dataMap The received data
	 */
	public abstract void newMessage(UUID uuid, List<SyncData> dataList, HashMap<String, String> dataMap);
}
