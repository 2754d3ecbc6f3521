/*
 * Parses incoming text as a JSON object and turns each key into a JsonStringValue holding its
 * value's text. It reads "pid" and builds the matching packet class, whose receiving constructor
 * handles the packet.
 */
package fr.talsaren.syncit.clientpackets;

import fr.talsaren.syncit.LocalSubscriber;
import fr.talsaren.syncit.serverpackets.JsonStringValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class PacketList {

	public static void passPacket(String msg, LocalSubscriber sub) {
		JSONParser parser = new JSONParser();
		JSONObject jsonOBJ = null;
		List<JsonStringValue> jsonList = new ArrayList<>();
		// pID stays 0 if parsing fails, so the default branch logs it as unknown.
		int pID = 0;
		jsonList.clear();
		try {
			jsonOBJ = (JSONObject) parser.parse(msg);
			Set<?> baseSet = jsonOBJ.keySet();
			String[] keySet = baseSet.toArray(new String[baseSet.size()]);
			for (int c = 0; c < keySet.length; c++) {
				// Values are stored via toString, so numbers and nested objects become their text;
				// a JSON null here throws, is caught, and leaves pID at 0.
				jsonList.add(new JsonStringValue(keySet[c], jsonOBJ.get(keySet[c]).toString()));
			}
			// Both "2" and 2 parse to 2; a missing pid gives "null", which throws and leaves pID
			// at 0.
			pID = Integer.parseInt(String.valueOf(jsonOBJ.get("pid")));

		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (pID) {
			case 1 :
				// Built only for the side effect of its receiving constructor.
				new Packet1Subscribe(jsonList, sub);
				break;
			case 2 :
				new Packet2TransferData(jsonList, sub);
				break;
			case 3 :
				new Packet3Unsubscribe(jsonList, sub);
				break;
			default :
				Bukkit.getLogger().log(Level.INFO, "Error : unknown packetID : " + pID);
				break;
		}
	}
}
