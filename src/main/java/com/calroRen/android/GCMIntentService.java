/*
 * Sends one subscription change to the backend per call, each on a new thread, with no queue and
 * no retry; a failed post only reaches the log. Because each call has its own thread, two quick
 * calls may reach the server in either order, so callers that need order must wait, as the tests
 * do between subscribe and unsubscribe.
 */
package com.calroRen.android;

import android.util.Log;

import com.calroRen.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the app's backend which courses and advertisers this device wants pushes from.
 */
public class GCMIntentService {

	/**
	 * Posts type, value and subscribe ("YES" or "NO") to SydevikActivity.pushSubscriptionURL on a
	 * thread of its own, so the page's call does not wait for the network. The backend's answer is
	 * only logged.
	 */
	public static void registerPushSubscriptionThread(final String type, final String value, final String subscribe) {
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("type", type));
				nvps.add(new BasicNameValuePair("value", value));
				nvps.add(new BasicNameValuePair("subscribe", subscribe));
				// The URL is read when the thread runs, not when the method is called. The result
				// goes only into the log line, so the caller never learns whether the backend
				// accepted the change.
				String result = Utils.executePost(SydevikActivity.pushSubscriptionURL, nvps);
				Log.d("GCMIntentService", "subscription " + type + " " + value + " " + subscribe + ": " + result);
			}
		}).start();
	}
}
