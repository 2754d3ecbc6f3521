/*
 * Builds JSON messages that travel over a WebSocket. The sending path turns valueList and the
 * packet ID into one flat JSON text frame and writes it to the subscriber's channel context. The
 * receiving path keeps already-parsed name/value pairs and runs the subclass's packetReceiving
 * hook. Subclasses choose the direction through the constructor they call and supply getPacketID.
 */
package fr.talsaren.syncit.serverpackets;

import fr.talsaren.syncit.Subscriber;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONValue;

public abstract class Packet 
{
    public List<JsonStringValue>    valueList;
    
    /**
     * Passing true leaves sending to the subclass, which fills valueList and then calls
     * packetSending itself. Passing false sends at once, before any value is added, so only the
     * pid goes out.
     */
    public Packet(Subscriber user, boolean constructorRedefined)
    {
        this.valueList = new ArrayList<>();
        if (!constructorRedefined) 
        {
            packetSending(user);
        }
    }
    
    public Packet(List<JsonStringValue> valueList, Subscriber user)
    {
        this.valueList = valueList;
        packetReceiving(user);
    }
    
    protected void packetSending(Subscriber user)
    {
        String finalString = "";
        if (!valueList.equals(null))
        {
            // Every value is written as a quoted string, with no escaping at this point, e.g. ID 2
            // with channel a gives {"pid":"2","channel":"a"}.
            finalString = "{\"pid\":\"" + getPacketID() + "\"";
            for (int a = 0; a < valueList.size(); a++)
                finalString += ",\"" + valueList.get(a).getValueName() + "\":" + "\"" + valueList.get(a).getValue() + "\"";
            finalString += "}";
        }
        else
            finalString = "{\"pid\":\"" + getPacketID() + "\"}";
        user.getCtx().writeAndFlush(new TextWebSocketFrame(finalString));
    }
    
    protected void packetReceiving(Subscriber user)
    {
        
    }
    
    protected String getValue(String valueName)
    {
        for (int b = 0; b < valueList.size(); b++) {
            if (valueList.get(b).getValueName().equals(valueName)) {
                return valueList.get(b).getValue();
            }
        }
        // A name that is not present yields the empty string rather than null.
        return "";
    }
    
    // Escapes the name and the value so each can be embedded in its JSON string
    protected void addValue(String key, Object value) {
        valueList.add(new JsonStringValue(JSONValue.escape(key), JSONValue.escape(String.valueOf(value))));
    }
    
    public abstract int getPacketID();
}
