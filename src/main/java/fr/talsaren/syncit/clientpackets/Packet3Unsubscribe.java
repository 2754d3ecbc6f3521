/*
 * Packet id 3, carrying a "channel" value; the outgoing form queues it, and the incoming form does
 * nothing beyond the base.
 */
package fr.talsaren.syncit.clientpackets;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.serverpackets.JsonStringValue;

import java.util.List;

public class Packet3Unsubscribe extends Packet {

	public Packet3Unsubscribe(LocalSubscriber sub, String channelName) {
		// true keeps the base from sending before the channel value is added.
		super(sub, true);
		this.addValue("channel", channelName);
		this.packetSending(sub);
	}

	public Packet3Unsubscribe(List<JsonStringValue> jsonList, LocalSubscriber sub) {
		super(jsonList, sub);
	}

	// Dont let the RID method at 0 !
	@Override
	public int getPacketID() {
		return 3;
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
