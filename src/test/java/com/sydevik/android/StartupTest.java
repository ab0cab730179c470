/*
 * Checks the activity's lifecycle under Robolectric: what start() loads and registers, the
 * database install, behaviour with no network, analytics session calls, push receivers across
 * pause and resume, and teardown. Effects are read off shadows: the WebView's last URL and
 * JavaScript interfaces, alert dialogs, toasts and log lines. pushBroadcast and logged are shared
 * helpers. pushBroadcast idles the main Looper, so the receiver has run by the time a test looks
 * for a toast.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.calroRen.android.SydevikActivity;
import com.calroRen.android.helper.FileHelper;
import com.calroRen.android.helper.JavaScriptHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartupTest extends AppTestBase {

	@Test
	public void startLoadsSplashPageRegistersBridgesAndInstallsDatabase() {
		AppRun app = start();
		WebView page = (WebView) app.activity.findViewById(100);
		assertEquals("file:///android_asset/www/splash.html", shadowOf(page).getLastLoadedUrl());
		// The page sees jsh under the name MyJavaScriptHelper, and the activity itself under
		// Activity.
		assertSame(app.activity.jsh, shadowOf(page).getJavascriptInterface("MyJavaScriptHelper"));
		assertSame(app.activity, shadowOf(page).getJavascriptInterface("Activity"));
		assertTrue(app.activity.jsh.isDBReady());
		assertEquals("[\"USA\",\"Canada\"]", app.activity.jsh.getAllCountries().toString());
		// the schema script ran: a table of the app's own can be written
		assertTrue(app.activity.jsh.subscribeToCourse("102"));
		assertTrue(app.activity.jsh.isSubscribedToCourse("102"));
		// The network is up by default, so no dialog is shown and getInternetConnection is true.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(app.activity.jsh.getInternetConnection());
	}

	@Test
	public void databaseCopyFailingPartwayReplacesNothing() throws IOException {
		// copyDatabase is expected to write to the target name plus ".copy" before putting the
		// file in place. Linking that name to /dev/full, where every write fails with no space
		// left, checks that a failed copy throws and leaves no database behind. The test therefore
		// needs a system that has /dev/full.
		File db = new File(Files.createTempDirectory("db").toFile().getCanonicalFile(), "copy.db");
		// the disk fills up as soon as the copy is written
		Files.createSymbolicLink(Paths.get(db.getPath() + ".copy"), Paths.get("/dev/full"));
		try {
			FileHelper.copyDatabase(RuntimeEnvironment.getApplication(), db);
			fail("a failed copy is reported");
		} catch (IOException expected) {
			assertFalse(db.exists());
		}
	}

	@Test
	public void offlineStartShowsNoConnectionDialogAgainOnResume() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app sees that it is offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppRun app = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There appears to be no data connection"));
		assertFalse(app.activity.jsh.getInternetConnection());
		dialog.dismiss();
		// Dismissing the dialog does not get rid of it: pause and resume show it again while still
		// offline.
		app.controller.pause().resume();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void startAndStopOpenAndCloseAnalyticsSession() {
		AppRun app = start();
		// FlurryAgent logs "session start " plus the key, so the app is expected to pass
		// YOUR_FLURRY_API_KEY. Pause alone does not end the session; stop does.
		assertTrue(logged("FlurryAgent", "session start YOUR_FLURRY_API_KEY"));
		assertFalse(logged("FlurryAgent", "session end"));
		app.controller.pause().stop();
		assertTrue(logged("FlurryAgent", "session end"));
	}

	@Test
	public void pauseUnregistersPushReceiversAndSetsBackgroundFlag() {
		AppRun app = start();
		JavaScriptHelper jsh = app.activity.jsh;
		assertFalse(jsh.isAppOnBackground());
		// Pause sets the background flag and unregisters the push receiver, so a push sent then
		// shows no toast. Resume restores both.
		app.controller.pause();
		assertTrue(jsh.isAppOnBackground());
		pushBroadcast(app, "{\"header\":\"Hi\",\"title\":\"while paused\"}");
		assertNull(ShadowToast.getLatestToast());
		app.controller.resume();
		assertFalse(jsh.isAppOnBackground());
		pushBroadcast(app, "{\"header\":\"Hi\",\"title\":\"while resumed\"}");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("while resumed"));
	}

	@Test
	public void backDoesNothingAndDestroyClosesDatabase() {
		AppRun app = start();
		// The connection is taken before destroy so it can be checked as closed afterwards.
		SQLiteDatabase db = SydevikActivity.myDbHelper.getDBConnection();
		// Back is swallowed: the activity does not start finishing.
		app.activity.onBackPressed();
		assertFalse(app.activity.isFinishing());
		app.controller.pause().stop().destroy();
		assertFalse(db.isOpen());
	}

	static void pushBroadcast(AppRun app, String json) {
		// The action and extra name match what PushGCMIntentService broadcasts, so this acts as a
		// push arriving. Idling the main Looper delivers it before the caller asserts.
		Intent push = new Intent("com.sydevik.android.action.PUSH_MESSAGE_RECEIVE");
		push.putExtra("pw_data_json_string", json);
		app.activity.sendBroadcast(push);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String message) {
		// True only if some line under tag has exactly this message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
