/*
 * Stand-in for the video player API's YouTubeInitializationResult.
 */
package com.google.android.youtube.player;

/**
 * Only two of the real API's many results.
 */
public enum YouTubeInitializationResult {
	SUCCESS,
	SERVICE_MISSING
}
