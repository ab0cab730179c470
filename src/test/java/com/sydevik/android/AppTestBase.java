/*
 * Starts a fresh BackendServer on SAMPLE_DATA before each test and stops it afterwards; port 0
 * lets the system pick a free port, so tests never clash over one. Tests that swap servers assign
 * the new one to this field, so stopBackend stops the latest.
 */
package com.sydevik.android;

import android.content.Intent;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

/** Each test with the backend stand-in on a loopback port and the app pointed at it. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(BackendServer.SAMPLE_DATA, 0);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** MainActivity started from the launcher, its database installed. */
	protected AppRun start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	protected AppRun start(Intent intent) {
		return new AppRun(backend, intent).installDatabase();
	}
}
