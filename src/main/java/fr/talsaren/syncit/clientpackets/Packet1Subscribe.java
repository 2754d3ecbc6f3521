/*
 * Packet id 1, carrying a "channel" value; the outgoing form queues it, and the incoming form does
 * nothing beyond the base.
 */
package fr.talsaren.syncit.clientpackets;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.serverpackets.JsonStringValue;

import java.util.List;

public class Packet1Subscribe extends Packet {

	public Packet1Subscribe(LocalSubscriber sub, String channelName) {
		// true keeps the base from sending before the channel value is added.
		super(sub, true);
		this.addValue("channel", channelName);
		this.packetSending(sub);
	}

	public Packet1Subscribe(List<JsonStringValue> jsonList, LocalSubscriber sub) {
		super(jsonList, sub);
	}

	// Dont let the RID method at 0 !
	@Override
	public int getPacketID() {
		return 1;
	}

	@Override
	protected void packetReceiving(LocalSubscriber sub) {
		super.packetReceiving(sub);
	}

	@Override
	protected void packetSending(LocalSubscriber sub) {
		super.packetSending(sub);
	}

}
