/*
 * Serves a fixed 3000-byte array of zeros from an HttpServer on a loopback port, then checks what
 * DownloadFile does with it: the file it writes, the progress messages sent to Unity, and the
 * codes it reports on failure. serve and stop bracket every test, so each test gets its own server
 * and url. ShadowStatFs fixes the storage figures each test sees for external storage.
 */
package com.games.apps.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** Bundle download from a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private final byte[] bundle = new byte[3000];
	private HttpServer server;
	private String url;

	@Before
	public void serve() throws Exception {
		// Port 0 asks the system for a free port, and the actual port is read back to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The full length of 3000 bytes is sent in the headers before the body.
			exchange.sendResponseHeaders(200, bundle.length);
			exchange.getResponseBody().write(bundle);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static List<String> downloads() {
		return Game.unity().stream().filter(m -> m.contains("Downloading")).collect(Collectors.toList());
	}

	@Test
	public void bundleIsSavedWithProgressPerChunk() throws Exception {
		// The directory gets 100 blocks, all of them free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		MainPanelActivity game = Game.launch();
		File dir = new File(game.getFilesDir(), "bundles");
		game.DownloadFile(url, "l1", dir.getPath(), "b");
		assertTrue(Game.awaitUnity("Engine.onDownloadingFinished(1)", 10000));
		List<String> sent = downloads();
		// At least four progress and finish messages must arrive, with progress 100 second to
		// last, just before the finish message.
		assertTrue(sent.size() >= 4);
		assertEquals("Engine.onDownloadingProgress(100)", sent.get(sent.size() - 2));
		assertArrayEquals(bundle, Files.readAllBytes(new File(dir, "b").toPath()));
	}

	@Test
	public void failuresFinishWithZeroAndNullStartsNothing() {
		// This time there are no free or available blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		MainPanelActivity game = Game.launch();
		String dir = game.getFilesDir().getPath();
		// A null url must start no task at all, so downloadtask stays null and no message is sent.
		game.DownloadFile(null, "l1", dir, "b");
		assertNull(game.downloadtask);
		game.DownloadFile("no-such-url", "l1", dir, "b");
		// "no-such-url" must produce progress -2 and then finished 0. The working url must then
		// produce progress -1 and finished 0, since no space is reported.
		assertTrue(Game.await(() -> downloads().size() == 2, 10000));
		game.DownloadFile(url, "l1", dir, "b");
		assertTrue(Game.await(() -> downloads().size() == 4, 10000));
		assertEquals(Arrays.asList("Engine.onDownloadingProgress(-2)", "Engine.onDownloadingFinished(0)",
				"Engine.onDownloadingProgress(-1)", "Engine.onDownloadingFinished(0)"), downloads());
	}
}
