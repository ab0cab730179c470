/*
 * Builds MainActivity through Robolectric and points its three fetch URLs and the static
 * subscription URL at the given BackendServer. It then runs the activity up to resumed. The
 * AsyncTask executor is replaced by a paused one before the activity exists, so nothing queued
 * during startup runs until runBackground. The URLs are set between get and setup because setup is
 * what queues the work that reads them.
 */
package com.sydevik.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.calroRen.android.SydevikActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * MainActivity started the way the app starts, its backend URLs pointed at the stand-in, with the
 * background work of startup run on demand.
 */
public class AppRun {
	public final PausedExecutorService background = new PausedExecutorService();
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public AppRun(BackendServer backend, Intent intent) {
		// Must come before buildActivity so tasks queued in onCreate land on this executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		controller = Robolectric.buildActivity(MainActivity.class, intent);
		activity = controller.get();
		activity.fetchNewCourseURL = backend.url("getCourseUpdates");
		activity.fetchDeleteCourseURL = backend.url("getCourseDeletes");
		activity.fetchNotificationsURL = backend.url("getPushNotifications");
		// Static on SydevikActivity, so it applies to the subscription threads too and stays set
		// after this run.
		SydevikActivity.pushSubscriptionURL = backend.url("registerPushSubscription");
		controller.setup();
	}

	/** Installs the database; the sync tasks that this queues wait for runBackground. */
	public AppRun installDatabase() {
		return runBackground();
	}

	/** Runs what waits on the background executor, then what that posted to the main thread. */
	public AppRun runBackground() {
		// Tasks run first, then the main looper, which handles what they posted. A task that
		// queues another task during that step needs a further call, as the sync tests do with
		// start().runBackground().
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}
}
