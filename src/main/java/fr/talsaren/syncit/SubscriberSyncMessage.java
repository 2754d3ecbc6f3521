/*
 * Outgoing message from a subscriber. The chainable addData collects named values in insertion
 * order, and send passes them to the channel that created the message.
 */
package fr.talsaren.syncit;

import java.util.ArrayList;
import java.util.List;

public class SubscriberSyncMessage
{
	private List<SyncData> dataList;
	private SubscriberSyncChannel syncChannel;

	protected SubscriberSyncMessage(SubscriberSyncChannel syncChannel)
	{
		this.syncChannel = syncChannel;
		this.dataList = new ArrayList<SyncData>();
	}

	public SubscriberSyncMessage addData(String name, Object data)
	{
		dataList.add(new SyncData(name, data));
		return this;
	}

	public void send()
	{
		// dataList is not cleared, so calling send again repeats the same data.
		syncChannel.send(this);
	}

	public List<SyncData> getDataList()
	{
		return dataList;
	}
}
