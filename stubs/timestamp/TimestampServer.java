// Stand-in for the game's timestamp server (timestampURL in MainPanelActivity), which is not to be
// had here. It answers every GET with "<server time in seconds>#<event start>#<event interval>",
// the last two given when it starts. Point the app at it with the JVM settings
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>: the code itself is not changed.
package timestamp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TimestampServer {

	/** Starts it on the loopback address; port 0 takes a free port (see getAddress()). */
	public static HttpServer start(int port, String eventStart, String eventInterval) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] body = (System.currentTimeMillis() / 1000 + "#" + eventStart + "#" + eventInterval)
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** Arguments: port, event start, event interval. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("timestamp server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
