/*
 * Handles unsubscription packets with ID 3. The one-argument constructor sends a pid-only frame
 * immediately through the base constructor. Receiving removes the user's subscription to the named
 * channel and reports a lost connection to every channel registered under that name.
 */
package fr.talsaren.syncit.serverpackets;

import fr.talsaren.syncit.Subscriber;
import fr.talsaren.syncit.SyncChannel;
import fr.talsaren.syncit.SyncIt;

import java.util.List;

public class Packet3Unsubscribe extends Packet
{
    public Packet3Unsubscribe(Subscriber user)
    {
        super(user, false);
    }
    
    public Packet3Unsubscribe(List<JsonStringValue> valueList, Subscriber user)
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
        
        // A user who is not subscribed to the channel causes no unsubscribe and no listener call.
        if (user.hasSubscribedToChannel(channelName))
        {
            user.unsubscribe(channelName);

            for (SyncChannel channel : SyncIt.getAllChannelsByName(channelName))
            {
                channel.getServerListener().connectionLost(user.getUserUUID());
            }
        }
    }
    
    @Override
    protected void packetSending(Subscriber user) {
        super.packetSending(user);
    }
    
    @Override
    public int getPacketID() {
        return 3;
    }
}
