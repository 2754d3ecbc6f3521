/*
 * Dispatches raw WebSocket text. The JSON object is parsed, and each of its keys becomes a
 * name/value string pair. The "pid" value selects which packet class is built with the receiving
 * constructor, and that constructor does the handling as a side effect.
 */
package fr.talsaren.syncit.serverpackets;

import fr.talsaren.syncit.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class PacketList 
{
    public static void passPacket(String rawJson, Subscriber user)
    {
        JSONParser  parser = new JSONParser();  
        List<JsonStringValue>   valueList = new ArrayList<>();
        
        // Stays 0 when parsing fails, or when "pid" is missing or not numeric, which routes the
        // message to the default branch.
        int                     packetID = 0;
        JSONObject              jsonOBJ = null;
        
        valueList.clear();
        try {
            jsonOBJ = (JSONObject)parser.parse(rawJson);
            
            Set<?> jsonSet = jsonOBJ.keySet();
            String[] keys = jsonSet.toArray(new String[jsonSet.size()]);
            
            for (int c = 0;c < keys.length; c++)
                valueList.add(new JsonStringValue(keys[c], jsonOBJ.get(keys[c]).toString()));
            // A pid sent as "2" or as 2 parses to 2 either way.
            packetID = Integer.parseInt(String.valueOf(jsonOBJ.get("pid")));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        switch (packetID)
        {
            case 1://Packet 1 : Subscribing
                new Packet1Subscribe(valueList, user);
                break;
            case 2://Packet 2 : Transfering data
                new Packet2TransferData(valueList, user);
                break;
            case 3://Packet 3 : Unsubscribing from channel   
                new Packet3Unsubscribe(valueList, user);
                break;
            default:
                Bukkit.getLogger().log(Level.INFO, "Error : unknown packetID : " + packetID + " from : " + user.getCtx().channel().remoteAddress());
                break;
        }
    }
}
