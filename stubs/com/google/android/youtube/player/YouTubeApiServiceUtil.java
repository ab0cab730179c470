/*
 * Stand-in for the video player API's YouTubeApiServiceUtil: the service counts as available when
 * the video app's package is installed.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeApiServiceUtil {
	static final String VIDEO_APP_PACKAGE = "com.google.android.youtube";

	public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
		try {
			// Only checks that the package is installed; the real API also reports an outdated,
			// disabled or invalid app.
			context.getPackageManager().getPackageInfo(VIDEO_APP_PACKAGE, 0);
			return YouTubeInitializationResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return YouTubeInitializationResult.SERVICE_MISSING;
		}
	}
}
