/*
 * Starts location tracking that reports fixes to a JavaScriptHelper. Setup picks the best enabled
 * fine-accuracy provider and keeps it, together with a listener, in static fields; every call then
 * registers that listener for updates. A second method reads the last GPS fix without waiting.
 */
package com.calroRen.android.geolocation;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.util.Log;

import com.calroRen.android.helper.JavaScriptHelper;

public class GeoLocator {
	
	public static MyLocationListener locationListener = null;
	public static String providerName = null;
	
	public static void getGPSLocation(LocationManager locationManager, JavaScriptHelper helper) {

		// This static state is shared by all callers. Once providerName is set, a helper passed on
		// a later call is ignored; the listener is rebuilt with the new helper only while setup
		// has not yet succeeded.
		if (locationListener == null || providerName == null) {
			locationListener = new MyLocationListener(helper);

			String mlocProvider = locationManager
					.getBestProvider(createFineCriteria(), true);
			// With location switched off no provider is enabled: nothing is requested, and the
			// next call tries the setup again.
			if (mlocProvider == null) {
				return;
			}
			Log.d("mlocProvider:", mlocProvider);

			LocationProvider provider = locationManager
					.getProvider(mlocProvider);
			Log.d("LocationProvider:", provider.getName());
			providerName = provider.getName();
		}
		// Register for location updates from the chosen provider.
		locationManager.requestLocationUpdates(providerName,
				600, 0, locationListener);
	}
	/**
	 * Returns the GPS provider's last fix, which may be stale, or null if none is known, whichever
	 * provider getGPSLocation chose.
	 */
	public static Location getCachedGPSLocation(LocationManager locationManager){
		return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
	public static Criteria createFineCriteria() {
		Criteria crit = new Criteria();
		crit.setAccuracy(Criteria.ACCURACY_FINE);
		crit.setAltitudeRequired(false);
		crit.setBearingRequired(false);
		crit.setSpeedRequired(false);
		crit.setCostAllowed(true);
		crit.setPowerRequirement(Criteria.POWER_LOW);
		return crit;
	}
	

}
