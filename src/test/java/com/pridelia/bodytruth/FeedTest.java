/*
 * Drives the Health Feeds screen, class ListView, through a local HTTP server by pointing the
 * JVM's proxy properties at it, so the feed's own address is fetched through that server. One test
 * runs the server script in a child JVM, reads its port from its output and checks row contents,
 * the tap intent and the logged screen view. The others use a socket that never answers, to leave
 * during the download, and a closed one, for a failed fetch.
 */
package com.pridelia.bodytruth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The Health Feeds screen against the feed server's stand-in in stubs/feed, reached as the app's
 * HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	private Process server;

	/**
	 * Runs after every test so no proxy setting reaches the next one; server stays null in tests
	 * that never start it.
	 */
	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.destroy();
		}
	}

	private static void proxyAt(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts ListView and waits for its download to end. */
	private static ListView openFeed() throws InterruptedException {
		ListView feed = Screen.open(ListView.class);
		// Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each time so
		// the download's completion step can run and dismiss pDialog.
		for (int i = 0; i < 200 && feed.pDialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(feed.pDialog.isShowing());
		return feed;
	}

	@Test
	public void showsARowPerFeedAndOpensATappedLink() throws Exception {
		// Port argument 0 lets the server pick a free port. Merged error output goes through the
		// same reader, so lines before the one starting with Serving are skipped.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/feed/HealthFeedServer.java", "0").redirectErrorStream(true).start();
		BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String started = output.readLine();
		while (!started.startsWith("Serving")) {
			started = output.readLine();
		}
		// The port is the text after the last space of the Serving line.
		proxyAt(Integer.parseInt(started.substring(started.lastIndexOf(' ') + 1)));

		ListView feed = openFeed();
		android.widget.ListView list = feed.getListView();
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount());
		// Position 1 is the second of the three feed items.
		View row = rows.getView(1, null, list);
		assertEquals("Water before meals", Screen.text(row.findViewById(R.id.txtTitle)));
		assertEquals("A glass of water before eating can curb the appetite.", Screen.text(row.findViewById(R.id.txtShortDesc)));
		assertEquals("http://www.healthfeeds.example/articles/water-before-meals.html", Screen.text(row.findViewById(R.id.txtLink)));
		assertEquals("05/12/2026", Screen.text(row.findViewById(R.id.txtDate)));
		assertEquals("Feed Water", Screen.text(row.findViewById(R.id.txtSCNAME)));

		list.performItemClick(row, 1, 1);
		Intent opened = Screen.next(feed);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.healthfeeds.example/articles/water-before-meals.html", opened.getDataString());
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
		// The last Tracker log entry is the screen view sent on the tap, named after the row's
		// txtSCNAME text.
		assertEquals("screenview: Feed Water", hits.get(hits.size() - 1).msg);
	}

	@Test
	public void closesItsDialogWhenLeftDuringTheDownload() throws Exception {
		ServerSocket silent = new ServerSocket(0);
		proxyAt(silent.getLocalPort());
		// setup runs create, start and resume, so the download starts and holds on the silent
		// socket while pDialog shows.
		ActivityController<ListView> feed = Robolectric.buildActivity(ListView.class).setup();
		assertTrue(feed.get().pDialog.isShowing());
		// Destroying the screen must dismiss the dialog although the download has not returned;
		// closing the socket afterwards ends the download with an error.
		feed.pause().stop().destroy();
		silent.close();
		assertFalse(feed.get().pDialog.isShowing());
		// The closed socket ends the download at once; a second covers its last step.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After the failed download on the destroyed screen, no adapter is set.
		assertNull(feed.get().getListAdapter());
	}

	@Test
	public void staysEmptyWhenTheFeedCannotBeHad() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		proxyAt(closed.getLocalPort());
		// Closed before the screen opens so the connection is refused at once; unlike the
		// destroyed case, an adapter is set but holds no rows.
		closed.close();

		ListView feed = openFeed();
		assertEquals(0, feed.getListView().getAdapter().getCount());
	}
}
