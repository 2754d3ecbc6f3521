/*
 * Handles data-transfer packets with ID 2. Sending flattens a SyncMessage into a "channel" entry
 * plus one entry per data item. Receiving forwards the entries to the server listener of every
 * channel registered under the named channel, but only when the user has already subscribed to it.
 */
package fr.talsaren.syncit.serverpackets;

import fr.talsaren.syncit.Subscriber;
import fr.talsaren.syncit.SyncChannel;
import fr.talsaren.syncit.SyncData;
import fr.talsaren.syncit.SyncIt;
import fr.talsaren.syncit.SyncMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Packet2TransferData extends Packet
{
    public Packet2TransferData(Subscriber user, String channelName, SyncMessage syncMessage)
    {
        super(user, true);
        
        this.addValue("channel", channelName);
        // Each SyncData becomes one escaped name/value pair, and its data is turned into text by
        // String.valueOf inside addValue.
        for (int a = 0; a < syncMessage.getDataList().size(); a++)
        {
            this.addValue(syncMessage.getDataList().get(a).getName(), syncMessage.getDataList().get(a).getData());
        }
        packetSending(user);
    }
    
    public Packet2TransferData(List<JsonStringValue> valueList, Subscriber user)
    {
        super(valueList, user);
    }
    
    @Override
    protected void packetReceiving(Subscriber user)
    {
        super.packetReceiving(user);

        String channelName = getValue("channel");
        if (channelName == null)
            return ;
        
        // A message for a channel the user has not subscribed to is dropped without any listener
        // call.
        if (user.hasSubscribedToChannel(channelName))
        {
            for (SyncChannel channel : SyncIt.getAllChannelsByName(channelName))
            {
                //On reçoit le message
                List<SyncData> syncData = new ArrayList<>();
                HashMap<String, String> syncDataMap = new HashMap<>();
                // Only "channel" is skipped, so the "pid" pair added by PacketList reaches
                // listeners as data. The list and map are rebuilt for each channel, so every
                // listener gets its own copies.
                for (JsonStringValue value : valueList)
                {   
                    if (value.getValueName().equals("channel"))
                        continue;
                    syncData.add(new SyncData(value.getValueName(), value.getValue()));
                    syncDataMap.put(value.getValueName(), value.getValue());
                }
                
                channel.getServerListener().newMessage(user.getUserUUID(), syncData, syncDataMap);
            }
        }
    }
    
    @Override
    protected void packetSending(Subscriber user) {
        super.packetSending(user);
    }
    
    @Override
    public int getPacketID() {
        return 2;
    }
}
