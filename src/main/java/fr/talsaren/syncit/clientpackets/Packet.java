/*
 * Base for client packets, held as a list of name/value pairs. The sending constructor builds JSON
 * text with "pid" plus each pair as a string and appends it to the client network queue. The
 * receiving constructor stores parsed pairs and calls the packetReceiving hook that subclasses
 * override. Subclasses that add values pass noSending=true, add them, then call packetSending
 * themselves.
 */
package fr.talsaren.syncit.clientpackets;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.serverpackets.JsonStringValue;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONValue;

public abstract class Packet {

	public List<JsonStringValue> valueList;

	public Packet(LocalSubscriber sub, boolean noSending) {
		valueList = new ArrayList<>();
		// With noSending false the packet is queued right away with no values, so only the pid is
		// sent.
		if (!noSending) {
			this.packetSending(sub);
		}
	}

	public Packet(List<JsonStringValue> jsonList, LocalSubscriber sub) {
		this.valueList = jsonList;
		this.packetReceiving(sub);
	}

	protected void packetSending(LocalSubscriber sub) {
		String toSend = "";
		if (!this.valueList.equals(null)) {
			// For pid 1 and one pair channel=lobby, this builds {"pid":"1","channel":"lobby"};
			// every value is written as a JSON string.
			toSend = "{\"pid\":\"" + this.getPacketID() + "\"";
			for (int a = 0; a < this.valueList.size(); a++) {
				toSend += ",\"" + this.valueList.get(a).getValueName() + "\":" + "\""
						+ this.valueList.get(a).getValue() + "\"";
			}
			toSend += "}";
		} else {
			toSend = "{\"pid\":\"" + this.getPacketID() + "\"}";
		}

		// The text is only queued; the ClientNetwork loop sends it later.
		sub.getSyncServer().gettClientNetwork().getClientNetwork().networkPool.add(toSend);

	}

	protected void packetReceiving(LocalSubscriber sub) {

	}

	/**
	 * Returns the value of the first pair with that name, or null if none matches.
	 */
	protected String getValue(String valueName) {
		for (int b = 0; b < this.valueList.size(); b++) {
			if (this.valueList.get(b).getValueName().equals(valueName)) {
				return this.valueList.get(b).getValue();
			}
		}
		return null;
	}

	/**
	 * Returns a new list, so callers can change it without touching valueList.
	 */
	protected List<JsonStringValue> getValues() {
		List<JsonStringValue> toReturn = new ArrayList<>();
		for (int b = 0; b < this.valueList.size(); b++) {
			toReturn.add(this.valueList.get(b));
		}
		return toReturn;
	}

	protected void addValue(String name, Object value) {
		// Name and value are escaped so quotes or backslashes cannot break the hand-built JSON in
		// packetSending.
		this.valueList.add(new JsonStringValue(JSONValue.escape(name), JSONValue.escape(String.valueOf(value))));
	}

	// Dont let the RID method at 0 !
	public abstract int getPacketID();

}
