/*
 * Robolectric tests of what MainActivity and its JavaScriptHelper answer to page calls. They cover
 * sharing, app facts from resources and state, analytics events, outside intents for directions
 * and video, the toast, dialog and progress helpers, deal distances and the tips player. Every
 * test starts through AppTestBase.start, so the database is installed before any call. Started
 * intents are read back from the shadow activity, which hands out one per getNextStartedActivity
 * call.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.calroRen.android.R;
import com.calroRen.android.helper.JavaScriptHelper;
import com.calroRen.android.youtubePlayer;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppFactsTest extends AppTestBase {

	@Test
	public void shareAppOpensChooserWithShareText() {
		AppRun app = start();
		app.activity.shareApp();
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download San Diego Golf GPS App"));
		// appID is a static shared by all tests, so it is reset in finally; otherwise a failed
		// assertion would leave later tests with the other share text.
		JavaScriptHelper.appID = 1;
		try {
			app.activity.shareApp();
			// getNextStartedActivity removes what it returns, so this reads the chooser from the
			// second shareApp, not the first.
			Intent first = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(first.getStringExtra(Intent.EXTRA_TEXT).startsWith("I thought you would really like"));
		} finally {
			JavaScriptHelper.appID = 0;
		}
	}

	@Test
	public void appFactsAnswerFromResourcesManifestAndState() {
		AppRun app = start();
		JavaScriptHelper jsh = app.activity.jsh;
		assertEquals("Sydevik Golf", app.activity.getName());
		// getAppId gives the string "1", while jsh.getAppID below gives the static int
		// JavaScriptHelper.appID, which is 0 here.
		assertEquals("1", app.activity.getAppId());
		assertEquals("1.0", jsh.getAppVersion());
		assertEquals(0, jsh.getAppID());
		assertTrue(jsh.getInternetConnection());
		assertTrue(jsh.isDBReady());
		assertEquals("123344", jsh.getTelephoneNumber());
		assertFalse(jsh.isAppOnBackground());
	}

	@Test
	public void analyticsEventsReachTheAnalyticsAgent() {
		AppRun app = start();
		app.activity.jsh.logFlurryAnalyticsEvent("CourseOpened");
		app.activity.jsh.logFlurryAnalyticsEvent("HoleScored", "{\"hole\":7}");
		// An empty name and a body that is not JSON must log nothing. Valid JSON reaches the
		// analytics agent as a map, printed as {hole=7}.
		app.activity.jsh.logFlurryAnalyticsEvent("");
		app.activity.jsh.logFlurryAnalyticsEvent("Bad", "{not json");
		assertTrue(StartupTest.logged("FlurryAgent", "event CourseOpened"));
		assertTrue(StartupTest.logged("FlurryAgent", "event HoleScored {hole=7}"));
		assertFalse(StartupTest.logged("FlurryAgent", "event "));
		assertFalse(StartupTest.logged("FlurryAgent", "event Bad null"));
	}

	@Test
	public void directionsAndVideoLinksOpenOutsideApps() {
		AppRun app = start();
		Locale locale = Locale.getDefault();
		// A locale that writes decimal commas checks that the coordinates are formatted with dots;
		// finally restores the default so other tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Arguments go longitude then latitude for the start, then for the end. The URL writes
			// each point as latitude,longitude with six decimals, so -74.25, 40.5 becomes
			// saddr=40.500000,-74.250000.
			app.activity.jsh.showAndroidDirection(-74.25, 40.5, -117.1424, 32.7218);
		} finally {
			Locale.setDefault(locale);
		}
		Intent maps = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertEquals("http://maps.google.com/?saddr=40.500000,-74.250000&daddr=32.721800,-117.142400", maps.getDataString());
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
		// activity.
		assertTrue((maps.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		app.activity.jsh.showAndroidYoutubIntent("https://www.youtube.com/watch?v=abc123");
		Intent video = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://www.youtube.com/watch?v=abc123", video.getDataString());
	}

	@Test
	public void pageHelpersShowToastDialogProgressAndDealDistance() throws Exception {
		AppRun app = start();
		JavaScriptHelper jsh = app.activity.jsh;
		jsh.showToast("Saved");
		// The toast only appears once the main looper has run, so it is idled before reading the
		// latest toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		jsh.showDialogBox("Round", "Round saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Round", shadowOf(dialog).getTitle().toString());
		assertEquals("Round saved", shadowOf(dialog).getMessage().toString());
		jsh.showProgressBar("Loading");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		jsh.stopProgressBar();
		assertFalse(progress.isShowing());
		// the page calls from its own thread: a stop right after a show still closes the dialog
		Thread page = new Thread(() -> {
			jsh.showProgressBar("Syncing");
			jsh.stopProgressBar();
		});
		page.start();
		// join makes both calls finish before idle runs what they posted, in the order they posted
		// it.
		page.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// one degree of latitude is about 69 miles
		JSONObject deal = jsh.addDistanceToDeal(-117.0, 33.0, "{\"name\":\"Balls\",\"Longitude\":-117.0,\"Latitude\":32.0}");
		// The distance comes back as a whole-number string, and the deal's own keys such as name
		// are kept.
		assertEquals("69", deal.getString("distance"));
		assertEquals("Balls", deal.getString("name"));
		// A deal without coordinates comes back without a distance key instead of failing.
		assertFalse(jsh.addDistanceToDeal(-117.0, 33.0, "{\"name\":\"Balls\"}").has("distance"));
		// Text that is not JSON yields an empty object.
		assertEquals(0, jsh.addDistanceToDeal(-117.0, 33.0, "not json").length());
	}

	@Test
	public void playTipsOpensPlayerOnThatVideoWhenServiceIsThere() {
		AppRun app = start();
		// Without the YouTube app installed, playTips returns 0 and starts nothing; installing a
		// package of that name in the shadow package manager is enough to make it return 1.
		assertEquals(0, app.activity.playTips("noService"));
		assertNull(shadowOf(app.activity).getNextStartedActivity());

		PackageInfo videoApp = new PackageInfo();
		videoApp.packageName = "com.google.android.youtube";
		shadowOf(app.activity.getPackageManager()).installPackage(videoApp);
		assertEquals(1, app.activity.playTips("dQw4w9WgXcQ"));
		Intent started = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(youtubePlayer.class.getName(), started.getComponent().getClassName());
		// The player is built from the started intent, as a launch would build it. Here the
		// youtube_view fragment's view is a TextView showing the id that reached loadVideo.
		youtubePlayer player = Robolectric.buildActivity(youtubePlayer.class, started).setup().get();
		TextView screen = (TextView) player.getFragmentManager().findFragmentById(R.id.youtube_view).getView();
		assertEquals("dQw4w9WgXcQ", screen.getText().toString());
	}
}
