/*
 * Handles subscription packets with ID 1. Sending emits a frame that holds only the pid, because
 * nothing is added to valueList before packetSending runs. Receiving subscribes the user to the
 * named channel and then tells each channel registered under that name about the new connection.
 */
package fr.talsaren.syncit.serverpackets;

import fr.talsaren.syncit.Subscriber;
import fr.talsaren.syncit.SyncChannel;
import fr.talsaren.syncit.SyncIt;

import java.util.List;

public class Packet1Subscribe extends Packet
{
    public Packet1Subscribe(Subscriber user)
    {
        super(user, true);

        packetSending(user);
    }

    public Packet1Subscribe(List<JsonStringValue> valueList, Subscriber user)
    {
        super(valueList, user);
    }
   
    @Override
    protected void packetReceiving(Subscriber user) 
    {
        super.packetReceiving(user);
        
        String channelName = getValue("channel");
        // A name with no entry in SyncIt.syncChannels returns before subscribing, so the user is
        // never subscribed to an unregistered name.
        if (channelName == null || SyncIt.syncChannels.get(channelName) == null)
            return;
        
        user.subscribe(channelName);
        
        for(SyncChannel channel : SyncIt.syncChannels.get(channelName).values())
        {
            channel.getServerListener().newConnection(user.getUserUUID());
        }
    }
    
    @Override
    protected void packetSending(Subscriber user) 
    {
        super.packetSending(user);
    }
    
    @Override
    public int getPacketID() {
        return 1;
    }
}
