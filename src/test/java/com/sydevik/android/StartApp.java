/*
 * Runs the whole app once against BackendServer and prints each stage to standard output; it
 * asserts nothing. The page's nearby-courses request and installDatabase come before the course
 * list is first read. runBackground then runs between two readings of that list, and the two
 * readings are diffed to show what changed. The backend is stopped in a finally block, so a
 * failure midway leaves no server running.
 */
package com.sydevik.android;

import android.content.Intent;
import android.webkit.WebView;

import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: the README's start command. Starts the backend stand-in on a free loopback port
 * (with -Dbackend.data=FILE, that file's records), launches MainActivity under Robolectric pointed
 * at it, lets startup finish and prints what the app shows.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Without -Dbackend.data, the records come from BackendServer.SAMPLE_DATA.
		BackendServer backend = new BackendServer(System.getProperty("backend.data", BackendServer.SAMPLE_DATA), 0);
		try {
			AppRun app = new AppRun(backend, new Intent(Intent.ACTION_MAIN));
			WebView page = (WebView) app.activity.findViewById(100);
			say("page loaded: " + shadowOf(page).getLastLoadedUrl());
			say("offline dialog shown: " + (ShadowAlertDialog.getLatestAlertDialog() != null));
			app.activity.jsh.requestForNearbyCourses(); // as the page does on load
			app.installDatabase();
			say("page called back: " + shadowOf(page).getLastLoadedUrl());
			say("database ready: " + app.activity.jsh.isDBReady());
			List<String> before = courses(app);
			say("courses shipped: " + before);
			say("page subscribes to course 101: " + app.activity.jsh.subscribeToCourse("101"));
			app.runBackground();
			List<String> after = courses(app);
			// Entries are "facilityID courseName", so a renamed course shows up in both lists:
			// under its new name in added and its old name in removed.
			List<String> added = new ArrayList<String>(after);
			added.removeAll(before);
			List<String> removed = new ArrayList<String>(before);
			removed.removeAll(after);
			say("course sync: added or renamed " + added + ", removed " + removed);
			say("notifications stored: " + app.activity.jsh.getAllNotifications());
			// The subscription reaches the backend over HTTP and is recorded on the server's own
			// thread. This loop therefore polls for at most 50 × 100 ms = 5 s before printing.
			for (int i = 0; i < 50 && backend.subscriptions.isEmpty(); i++) {
				Thread.sleep(100);
			}
			say("backend received subscriptions: " + backend.subscriptions);
			// The activity goes through its full teardown before the backend is stopped.
			app.controller.pause().stop().destroy();
		} finally {
			backend.stop();
		}
	}

	private static List<String> courses(AppRun app) throws JSONException {
		// Searches with empty text around the point (-117.16, 32.72) and lists what comes back.
		JSONArray found = app.activity.jsh.getSearchedCourses("", -117.16, 32.72);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < found.length(); i++) {
			names.add(found.getJSONObject(i).getString("facilityID") + " " + found.getJSONObject(i).getString("courseName"));
		}
		return names;
	}

	private static void say(String line) {
		System.out.println("[app] " + line);
	}
}
