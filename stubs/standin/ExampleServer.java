package standin;

import fr.talsaren.syncit.ServerListener;
import fr.talsaren.syncit.SubscriberListener;
import fr.talsaren.syncit.SubscriberSyncChannel;
import fr.talsaren.syncit.SyncChannel;
import fr.talsaren.syncit.SyncData;
import fr.talsaren.syncit.SyncItAPI;
import fr.talsaren.syncit.SyncItMessageEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a server that loads SyncIt, and for another plugin on that server.
 * The server's part (main) reads plugin.yml, creates the class it names as main, enables it, and
 * disables it at the end. The plugin's part opens the channel "example", subscribes to it at
 * 127.0.0.1 and the configured port, sends each argument as a message, answers each message the
 * channel receives, prints every callback, and unsubscribes when disabled.
 */
public class ExampleServer extends JavaPlugin implements ServerListener, SubscriberListener
{
	private String[] texts;
	private int port;
	private SyncChannel channel;
	private SubscriberSyncChannel subscription;

	public ExampleServer(String[] texts, int port)
	{
		this.texts = texts;
		this.port = port;
	}

	public static void main(String[] args) throws Exception
	{
		Map<String, Object> description = new Yaml().load(ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin syncIt = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		syncIt.onEnable();
		// The websocket server starts on a thread of its own
		Thread.sleep(1000);

		ExampleServer example = new ExampleServer(args, syncIt.getConfig().getInt("port"));
		example.onEnable();
		Thread.sleep(1000);
		example.onDisable();
		Thread.sleep(500);
		syncIt.onDisable();
	}

	@Override
	public void onEnable()
	{
		channel = SyncItAPI.createChannel(this, "example", this);
		subscription = SyncItAPI.subscribe(this, "127.0.0.1", port, "example");
		for(String text : texts)
			subscription.newMessage().addData("text", text).send();
	}

	@Override
	public void onDisable()
	{
		subscription.unsubscribe();
	}

	@Override
	public void newConnection(UUID uuid)
	{
		System.out.println("newConnection " + uuid);
	}

	@Override
	public void connectionLost(UUID uuid)
	{
		System.out.println("connectionLost " + uuid);
	}

	@Override
	public void newMessage(UUID uuid, List<SyncData> dataList, HashMap<String, String> dataMap)
	{
		System.out.println("newMessage from " + uuid + " " + dataMap);
		channel.newMessage().addData("answer", dataMap.get("text")).send();
	}

	@Override
	public void incomingMessage(SyncItMessageEvent event)
	{
		System.out.println("incomingMessage on " + event.getChannelName() + " " + event.getDataMap());
	}
}
