/*
 * Sends the app's plain HTTP to a chosen local port by setting the JVM-wide http.proxyHost and
 * http.proxyPort properties, which later connections in the same JVM read, so cutNetwork lasts
 * until the next proxyTo. Servers start on port 0 and report the port they took. waitFor turns
 * asynchronous callbacks into a blocking wait by idling the main looper in a loop.
 */
package com.ixtenex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import apiserver.ApiServer;

/** Shared test helpers: the API stand-in behind the JVM's http proxy, a cut network, and waiting for callbacks. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the API stand-in with the shipped data on a free port and routes the app's requests to it. */
	public static ApiServer startApi() throws IOException {
		return startApi("stubs/api-data.json");
	}

	/** As startApi, with each hall and article listed twice: 24 halls and 28 articles, 3 pages of each. */
	public static ApiServer startApiWithEachItemTwice() throws Exception {
		// Each list is doubled by appending its first n entries again; n is read before the loop,
		// so appended entries are not copied a second time.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), "UTF-8"));
		for (String name : new String[] {"halls", "articles"}) {
			JSONArray items = data.getJSONArray(name);
			for (int i = 0, n = items.length(); i < n; i++) {
				items.put(items.get(i));
			}
		}
		// The doubled data goes to a temporary file because ApiServer.start takes a path.
		File file = File.createTempFile("api-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		return startApi(file.getPath());
	}

	private static ApiServer startApi(String dataFile) throws IOException {
		// Port 0 lets the server take any free port, read back through port().
		ApiServer server = ApiServer.start(0, dataFile);
		proxyTo(server.port());
		return server;
	}

	/** Routes the app's requests back to a running stand-in after cutNetwork. */
	public static void reconnect(ApiServer server) {
		proxyTo(server.port());
	}

	/** Routes the app's requests to a port nothing listens on, so each fails to connect. */
	public static void cutNetwork() throws IOException {
		// Binding port 0 and closing at once gives a port that was just free; with nothing
		// listening there, connections are refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		proxyTo(port);
	}

	private static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper until the condition holds, as background requests hand their results to it. */
	public static void waitFor(BooleanSupplier condition) {
		// Ten-second deadline. The looper is idled before each check so posted callbacks run, and
		// the 10 ms sleep lets background threads progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
