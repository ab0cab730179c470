package com.sydevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartupTest {
	BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(BackendServer.SAMPLE_DATA, 0);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void startLoadsSplashPageAndRegistersBridges() {
		AppRun app = new AppRun(backend, new Intent()).installDatabase();
		android.webkit.WebView view = (android.webkit.WebView) app.activity.findViewById(100);
		assertEquals("file:///android_asset/www/splash.html", shadowOf(view).getLastLoadedUrl());
		assertSame(app.activity.jsh, shadowOf(view).getJavascriptInterface("MyJavaScriptHelper"));
		assertSame(app.activity, shadowOf(view).getJavascriptInterface("Activity"));
		System.out.println("countries " + app.activity.jsh.getAllCountries());
		app.runBackground();
		System.out.println("requests " + backend.requests);
	}
}
