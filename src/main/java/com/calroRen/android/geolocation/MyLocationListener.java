/*
 * Passes each new location fix on to the helper it was built with, while the other provider
 * callbacks only log.
 */
package com.calroRen.android.geolocation;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.calroRen.android.helper.JavaScriptHelper;

public class MyLocationListener implements LocationListener {
	/**
	 * Set once in the constructor and never replaced. It must be non-null, because every non-null
	 * fix is handed to it.
	 */
	JavaScriptHelper helper = null;

	public MyLocationListener(JavaScriptHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onLocationChanged(Location loc) {
		Log.d("location onLocationChanged: ", String.valueOf(loc.getAccuracy()));
		if (loc != null) {
			helper.notifyAccurateGPSLoc(loc);
		}
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.d("location onProviderDisabled: ", provider);
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.d("location onProviderEnabled: ", provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("location onStatusChanged: ", provider + " status: " + String.valueOf(status));
		
	}

}
