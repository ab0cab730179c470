/*
 * Starts the YouTube player fragment with DEVELOPER_KEY and this activity as listener. On success
 * it loads the video id held in a static field of SydevikActivity. That static must be set before
 * the activity starts, and it is read only once the player reports it is ready. If the player
 * cannot start, the screen closes.
 */
package com.calroRen.android;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

/**
 * The tips-video screen: plays SydevikActivity.youtubeVidID in the youtube_view player fragment.
 */
public class youtubePlayer extends Activity implements YouTubePlayer.OnInitializedListener {

	static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playerview_demo);
		YouTubePlayerFragment player = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_view);
		player.initialize(DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player already holds its video, and loading again would start it over, so
		// only a fresh player gets loadVideo.
		if (!wasRestored) {
			player.loadVideo(SydevikActivity.youtubeVidID);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// The failure result is not read; the screen closes without a message.
		finish();
	}
}
