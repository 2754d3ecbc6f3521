/*
 * Packet id 2, carrying a channel name plus any number of named data values. The outgoing form
 * adds the channel and then each SyncData name and data from the message, and queues the whole
 * set. The incoming form reacts only when the channel matches the subscriber's channel. It then
 * builds a list and a map of all pairs and passes them to the subscriber's listener as an event.
 */
package fr.talsaren.syncit.clientpackets;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.SubscriberSyncMessage;
import fr.talsaren.syncit.SyncData;
import fr.talsaren.syncit.SyncItMessageEvent;
import fr.talsaren.syncit.serverpackets.JsonStringValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Packet2TransferData extends Packet {

	public Packet2TransferData(LocalSubscriber sub, String channelName, SubscriberSyncMessage msgData) {
		// true defers sending until the channel and data values are added.
		super(sub, true);
		this.addValue("channel", channelName);
		for (int a = 0; a < msgData.getDataList().size(); a++) {
			String name = msgData.getDataList().get(a).getName();
			String data = msgData.getDataList().get(a).getData();
			this.addValue(name, data);
		}
		this.packetSending(sub);
	}

	public Packet2TransferData(List<JsonStringValue> jsonList, LocalSubscriber sub) {
		super(jsonList, sub);
	}

	// Dont let the RID method at 0 !
	@Override
	public int getPacketID() {
		return 2;
	}

	@Override
	protected void packetReceiving(LocalSubscriber sub) {
		super.packetReceiving(sub);
		// Packets with no channel or another channel are dropped silently.
		if (this.getValue("channel") != null && sub.getChannelName().equals(this.getValue("channel"))) {
			List<JsonStringValue> valuesList = this.getValues();
			List<SyncData> dataList = new ArrayList<>();
			HashMap<String, String> dataMap = new HashMap<>();

			// getValues holds every pair, so pid and channel go in too;
			// {"pid":"2","channel":"c","x":"5"} yields three SyncData entries.
			for (int a = 0; a < valuesList.size(); a++) {
				dataList.add(new SyncData(valuesList.get(a).getValueName(), valuesList.get(a).getValue()));
				dataMap.put(valuesList.get(a).getValueName(), valuesList.get(a).getValue());
			}

			SyncItMessageEvent msgEvent = new SyncItMessageEvent(this.getValue("channel"), dataList, dataMap);
			sub.getSubListener().incomingMessage(msgEvent);
		}
	}

	@Override
	protected void packetSending(LocalSubscriber sub) {
		super.packetSending(sub);
	}

}
