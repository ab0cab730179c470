/*
 * Checks the three sync passes that startup queues (course updates, course deletes and
 * notifications) against BackendServer. Each is judged by what the app posted, what ends up in the
 * database and the last-sync dates in sydevikPrefs. A pass that succeeds stores today's date and
 * sends it as LastSync next time, while a pass that fails keeps the old date and data.
 * Subscription changes are read from the server's own list and polled, because they travel on
 * separate threads.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import backend.BackendServer;

import com.calroRen.android.helper.JavaScriptHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BackendSyncTest extends AppTestBase {
	/**
	 * An empty search text is part of every name, so courses() lists every stored id.
	 */
	static final String ALL = "";

	static String courses(JavaScriptHelper jsh) throws JSONException {
		return CourseDataTest.ids(jsh.getSearchedCourses(ALL, 0, 0), "facilityID");
	}

	static SharedPreferences prefs(AppRun app) {
		return app.activity.getSharedPreferences("sydevikPrefs", Context.MODE_PRIVATE);
	}

	/** What the app posted to one endpoint, each time. */
	List<String> posted(String endpoint) {
		List<String> found = new ArrayList<String>();
		// The server's threads add to requests, so it is read under its lock. Each entry is the
		// endpoint, a space, then the posted fields.
		synchronized (backend.requests) {
			for (String request : backend.requests) {
				if (request.startsWith(endpoint + " ")) {
					found.add(request.substring(endpoint.length() + 1));
				}
			}
		}
		return found;
	}

	static String today() {
		// Default locale and time zone, in the yyyy-MM-dd form the stored sync dates use.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void courseSyncWritesUpdatesDeletesAndAdvancesDates() throws JSONException {
		// start() runs the installer's tasks, and the sync tasks those queue need this second
		// runBackground.
		AppRun app = start().runBackground();
		JavaScriptHelper jsh = app.activity.jsh;
		// 106 is deleted and 107 added, and an existing course's name is replaced, so updates
		// overwrite a row rather than adding a second one.
		assertEquals("101,102,103,104,105,107", courses(jsh));
		assertEquals("Torrey Pines South (renovated)", jsh.getSearchedCourses("Torrey", 0, 0).getJSONObject(0).getString("courseName"));
		assertEquals(today(), prefs(app).getString("lastUpdateSyncStr", null));
		assertEquals(today(), prefs(app).getString("lastDeleteSyncStr", null));
		// With no sync date stored yet, the first request sends the date the installed database
		// starts from.
		assertEquals("[{LastSync=2013-02-13}]", posted("getCourseUpdates").toString());
		// out of the tests, the app reaches its own backend over TLS
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).get();
		for (String url : new String[] { fresh.fetchNewCourseURL, fresh.fetchDeleteCourseURL, fresh.fetchNotificationsURL }) {
			assertTrue(url, url.startsWith("https://"));
		}

		// finishDBInitializing queues the sync again, and the second requests carry the date the
		// first run stored.
		app.activity.finishDBInitializing();
		app.runBackground();
		assertEquals("{LastSync=" + today() + "}", posted("getCourseUpdates").get(1));
		assertEquals("{LastSync=" + today() + "}", posted("getCourseDeletes").get(1));
	}

	@Test
	public void notificationSyncStoresOnlySubscribedOnesUnread() throws JSONException {
		AppRun app = start();
		app.activity.jsh.subscribeToCourse("101");
		app.activity.jsh.subscribeToAdvertiser("77");
		app.runBackground();
		// The notification request also sends the app version and platform, and its first LastSync
		// is its own default, not the course one.
		assertEquals("[{LastSync=1972-09-02, version=1.0, platform=Android}]", posted("getPushNotifications").toString());
		// Only messages for the subscribed course and advertiser are kept, 502 listed before 501,
		// and both count as unread.
		assertEquals("502,501", CourseDataTest.ids(app.activity.jsh.getAllNotifications(), "messageId"));
		assertEquals(2, app.activity.jsh.getUnreadNotificationCount());
		assertEquals(today(), prefs(app).getString("lastNotificationsSyncStr", null));
	}

	@Test
	public void subscriptionChangesReachTheBackend() throws Exception {
		AppRun app = start();
		app.activity.jsh.subscribeToCourse("101");
		// Each change posts on its own thread, so the test waits for the first to arrive before
		// unsubscribing; sent together they could arrive in either order.
		awaitSubscriptions(1);
		app.activity.jsh.unsubscribeFromCourse("101");
		List<String> received = awaitSubscriptions(2);
		assertEquals("[Course 101 YES, Course 101 NO]", received.toString());
	}

	private List<String> awaitSubscriptions(int count) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds in all, and returns the list even if
		// it is still short, so the assertion reports what did arrive.
		for (int i = 0; i < 100 && backend.subscriptions.size() < count; i++) {
			Thread.sleep(50);
		}
		return backend.subscriptions;
	}

	@Test
	public void backendDownOrFailingLeavesCoursesAndDatesUnchanged() throws Exception {
		// With the server stopped before startup every post fails, so the installed courses 101 to
		// 106 stay and no date is stored.
		backend.stop();
		AppRun down = new AppRun(backend, new Intent(Intent.ACTION_MAIN)).installDatabase().runBackground();
		assertEquals("101,102,103,104,105,106", courses(down.activity.jsh));
		assertNull(prefs(down).getString("lastUpdateSyncStr", null));
		assertNull(prefs(down).getString("lastNotificationsSyncStr", null));

		// A data file holding an empty object gives a server that answers without records. The
		// deletes pass is posted once, and when it fails, the courses and its date are left alone.
		File empty = File.createTempFile("backend", ".json");
		Files.write(empty.toPath(), "{}".getBytes("UTF-8"));
		backend = new BackendServer(empty.getPath(), 0);
		AppRun failing = new AppRun(backend, new Intent(Intent.ACTION_MAIN)).installDatabase().runBackground();
		assertEquals(1, posted("getCourseDeletes").size());
		assertEquals("101,102,103,104,105,106", courses(failing.activity.jsh));
		assertNull(prefs(failing).getString("lastDeleteSyncStr", null));

		// updates answered 204 with no body: that pass fails alone, the deletes still sync
		backend.stop();
		backend = new BackendServer(BackendServer.SAMPLE_DATA, 0);
		// Answers every path with 204 and no body. Only the updates URL is pointed here, after
		// AppRun has set the others to the normal server.
		HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noContent.createContext("/", exchange -> exchange.sendResponseHeaders(204, -1));
		noContent.start();
		try {
			AppRun partial = new AppRun(backend, new Intent(Intent.ACTION_MAIN));
			partial.activity.fetchNewCourseURL = "http://127.0.0.1:" + noContent.getAddress().getPort() + "/";
			partial.installDatabase().runBackground();
			assertNull(prefs(partial).getString("lastUpdateSyncStr", null));
			assertEquals(today(), prefs(partial).getString("lastDeleteSyncStr", null));
			// Deletes applied but updates not: 106 is gone and 107 never arrives.
			assertEquals("101,102,103,104,105", courses(partial.activity.jsh));
		} finally {
			noContent.stop(0);
		}
	}

	@Test
	public void recordsLackingAFieldAreSkippedOthersSaved() throws Exception {
		backend.stop();
		// This data file holds records missing a field. The complete ones, course 203 and message
		// 602, are still stored.
		backend = new BackendServer("src/test/resources/backend-faults.json", 0);
		AppRun app = start();
		app.activity.jsh.subscribeToCourse("101");
		app.runBackground();
		assertEquals("101,102,103,104,105,106,203", courses(app.activity.jsh));
		assertEquals("602", CourseDataTest.ids(app.activity.jsh.getAllNotifications(), "messageId"));
	}
}
