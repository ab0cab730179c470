/*
 * Stand-in for the push service SDK's PushGCMIntentService: turns a received GCM message into the
 * push broadcast the app listens for, its extra pw_data_json_string holding the message's header
 * and title.
 */
package com.arellomobile.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushGCMIntentService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			JSONObject message = new JSONObject();
			message.put("header", intent.getStringExtra("header"));
			message.put("title", intent.getStringExtra("title"));
			Intent push = new Intent(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
			push.putExtra("pw_data_json_string", message.toString());
			sendBroadcast(push);
		} catch (JSONException e) {
			Log.d("PushGCMIntentService", e.getMessage());
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
