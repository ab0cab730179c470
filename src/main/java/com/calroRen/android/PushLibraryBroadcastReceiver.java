/*
 * Points GCM broadcasts at the push library's intent service by returning its fully qualified
 * class name.
 */
package com.calroRen.android;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class PushLibraryBroadcastReceiver extends GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.arellomobile.android.push.PushGCMIntentService";
    }
}
