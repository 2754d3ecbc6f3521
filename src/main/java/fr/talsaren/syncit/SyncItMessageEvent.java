/*
 * Carries one received message to a SubscriberListener: the channel name plus the data, both as a
 * list of SyncData and as a name-to-string map.
 */
package fr.talsaren.syncit;

import java.util.HashMap;
import java.util.List;

public class SyncItMessageEvent
{
	private String channelName;
	private List<SyncData> dataList;
	private HashMap<String, String> dataMap;

	public SyncItMessageEvent(String channelName, List<SyncData> dataList, HashMap<String, String> dataMap)
	{
		this.channelName = channelName;
		this.dataList = dataList;
		this.dataMap = dataMap;
	}

	public String getChannelName()
	{
		return channelName;
	}

	public List<SyncData> getDataList()
	{
		return dataList;
	}
	
	public HashMap<String, String> getDataMap()
	{
		return dataMap;
	}
	
	/**
	 * Looks only in dataMap; returns null for a name that is absent.
	 */
	public String getData(String name)
	{
		return getDataMap().get(name);
	}
}
