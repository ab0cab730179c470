/*
 * Stand-in for the push service SDK's PushManager (the SDK is not served by any registry reached
 * here). It registers nothing with a server: onStartup answers at once with the registration
 * broadcast that the app listens for.
 */
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	public static final String REGISTER_BROAD_CAST_ACTION = "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION";

	private final String appId;

	/**
	 * senderId is ignored in this stub, while the SDK's PushManager uses it to register with GCM.
	 */
	public PushManager(Context context, String appId, String senderId) {
		this.appId = appId;
	}

	public void onStartup(Context context) {
		Intent registered = new Intent(context.getPackageName() + "." + REGISTER_BROAD_CAST_ACTION);
		registered.putExtra("REGISTER_EVENT", appId);
		context.sendBroadcast(registered);
	}
}
