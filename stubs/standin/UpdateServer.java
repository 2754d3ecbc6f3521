package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the update service, on this machine: for one plugin name it answers
 * GET /<name>/version with the version id and GET /<name>/url with the page address, as text,
 * and 404 for anything else. Arguments: port name version url.
 */
public class UpdateServer
{
	public static HttpServer start(int port, String name, String version, String url) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String answer = path.equals("/" + name + "/version") ? version : path.equals("/" + name + "/url") ? url : null;
			if(answer == null)
			{
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try(OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("Update service on port " + args[0] + ": " + args[1] + " version " + args[2] + " at " + args[3]);
	}
}
