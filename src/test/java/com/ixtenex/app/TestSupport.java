package com.ixtenex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Shared test helpers: the API stand-in behind the JVM's http proxy, a cut network, and waiting for callbacks. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the API stand-in with the shipped data on a free port and routes the app's requests to it. */
	public static ApiServer startApi() throws IOException {
		ApiServer server = ApiServer.start(0, "stubs/api-data.json");
		proxyTo(server.port());
		return server;
	}

	/** Routes the app's requests to a port nothing listens on, so each fails to connect. */
	public static void cutNetwork() throws IOException {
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
