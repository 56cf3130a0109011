/*
 * Stand-in for the health feed's server, the host in ListView's URL, which can't be had: serves
 * healthfeeds.xml from this folder at /hfeeds/healthfeeds.xml on 127.0.0.1, whether it is asked
 * directly or as an HTTP proxy for that URL. The app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
 *
 * Run from the project folder: java stubs/feed/HealthFeedServer.java PORT
 * Port 0 takes a free one; the first line printed names the port it listens on.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class HealthFeedServer {

	public static void main(String[] args) throws Exception {
		Path feed = Paths.get("stubs", "feed", "healthfeeds.xml");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		// A proxied request names the whole URL; the context is matched on its path alone.
		server.createContext("/hfeeds/healthfeeds.xml", exchange -> {
			byte[] body = Files.readAllBytes(feed);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Serving " + feed + " on port " + server.getAddress().getPort());
	}
}
