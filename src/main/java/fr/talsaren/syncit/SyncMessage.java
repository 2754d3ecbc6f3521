/*
 * Outgoing server-side message. addData chains named values in order, and send passes them, with
 * any UUIDs to exclude, to the owning SyncChannel.
 */
package fr.talsaren.syncit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SyncMessage
{
	private List<SyncData> dataList;
	private SyncChannel syncChannel;

	protected SyncMessage(SyncChannel syncChannel)
	{
		this.syncChannel = syncChannel;
		this.dataList = new ArrayList<SyncData>();
	}

	public SyncMessage addData(String name, Object data)
	{
		dataList.add(new SyncData(name, data));
		return this;
	}

	/**
	 * With no arguments the varargs array is empty, so every connected subscriber of the channel
	 * receives the message.
	 */
	public void send(UUID... connectionsIDsToExclude)
	{
		syncChannel.send(this, connectionsIDsToExclude);
	}

	public List<SyncData> getDataList()
	{
		return dataList;
	}
}
