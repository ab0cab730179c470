/*
 * Checks the app's location and push paths under Robolectric. Location is driven through the
 * shadow of the activity's mLocationManager and observed as the javascript: URL last loaded into
 * the WebView with id 100. Push is driven by broadcasts and intents and observed as toasts. Each
 * step that posts work to the main thread is followed by idling the main Looper, so the assertions
 * see its result.
 */
package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.arellomobile.android.push.PushGCMIntentService;
import com.calroRen.android.PushLibraryBroadcastReceiver;
import com.calroRen.android.geolocation.GeoLocator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class PushLocationTest extends AppTestBase {

	static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void gpsFixReachesPageOnceAndScanningStops() {
		// GeoLocator keeps its listener and provider in static fields. Clearing them first starts
		// this test with none left over from before.
		GeoLocator.locationListener = null;
		GeoLocator.providerName = null;
		AppRun app = start();
		WebView page = (WebView) app.activity.findViewById(100);
		ShadowLocationManager locations = shadowOf(app.activity.mLocationManager);
		// With location switched off, asking for a fix registers no listener.
		locations.setLocationEnabled(false);
		app.activity.jsh.getGPSLocation();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		locations.setLocationEnabled(true);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		// With location and the GPS provider on, one listener is registered. A single fix reaches
		// the page as GeoLocator.notifyLocation(lat,lng), and the listener is then removed, so
		// only one fix is delivered.
		app.activity.jsh.getGPSLocation();
		assertEquals(1, locations.getLocationUpdateListeners().size());
		locations.simulateLocation(fix(32.7218, -117.1424));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:GeoLocator.notifyLocation(32.7218,-117.1424)", shadowOf(page).getLastLoadedUrl());
		assertTrue(locations.getLocationUpdateListeners().isEmpty());

		// The cached request reads the last known GPS location and passes it to the page.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(32.9, -117.25));
		app.activity.jsh.getCachedGPSLocation();
		assertEquals("javascript:GeoLocator.notifyLocation(32.9,-117.25)", shadowOf(page).getLastLoadedUrl());

		// stopGPSScanning removes the listener that a pending request registered.
		app.activity.jsh.getGPSLocation();
		app.activity.jsh.stopGPSScanning();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void pushInLaunchIntentIsShownAndCleared() {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.putExtra("PUSH_RECEIVE_EVENT", "{\"header\":\"Torrey Pines\",\"title\":\"Twilight special\"}");
		AppRun app = start(launch);
		// The toast text is the header, a newline, then the title; trim() lets any surrounding
		// whitespace pass. The extra is expected to be removed from the activity's intent once it
		// has been shown.
		assertEquals("Torrey Pines\nTwilight special", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(app.activity.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}

	@Test
	public void gcmMessageReachesResumedActivityThroughPushService() {
		start();
		Context context = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		message.putExtra("header", "Pro shop");
		message.putExtra("title", "20% off golf balls");
		// The receiver is expected to pass the message on by starting PushGCMIntentService.
		// Robolectric records started services but does not run them, so the test creates and
		// starts the service itself. It then idles the main Looper so the broadcast reaches the
		// activity.
		new PushLibraryBroadcastReceiver().onReceive(context, message);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushGCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(PushGCMIntentService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Pro shop\n20% off golf balls", ShadowToast.getTextOfLatestToast().trim());
	}

	@Test
	public void registrationShowsNothingAndUnregisterErrorIsShown() {
		AppRun app = start();
		// The registration broadcast sent during startup shows no toast.
		assertNull(ShadowToast.getLatestToast());
		// The action is the package name plus the push library's REGISTER_BROAD_CAST_ACTION, the
		// same form PushManager.onStartup uses. That way the activity's registration receiver gets
		// it.
		Intent error = new Intent("com.sydevik.android.com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		error.putExtra("UNREGISTER_ERROR_EVENT", "timeout");
		app.activity.sendBroadcast(error);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("unregister error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launchMessageIdIsKeptUntilNotificationIsRead() {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.putExtra("messageID", 501);
		AppRun app = start(launch);
		NotificationManager notifications = app.activity.mNotificationManager;
		// A notification is posted under id 501 so that its removal can be checked once 501 is
		// marked read.
		notifications.notify(501, new Notification());
		assertEquals(501, app.activity.jsh.getMessageId());
		// Marking the launch message read resets getMessageId to 0 and clears the posted
		// notification.
		app.activity.jsh.setNotificationAsRead("501");
		assertEquals(0, app.activity.jsh.getMessageId());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}
}
