/*
 * Stand-in for the video player API's YouTubePlayerFragment. It renders no video: its player
 * shows the id of the video it was asked to play.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
	private TextView screen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(inflater.getContext());
		return screen;
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Ignores the developer key and calls the listener at once with wasRestored false; the
		// real fragment answers after connecting to the video service.
		YouTubeInitializationResult available = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
		if (available != YouTubeInitializationResult.SUCCESS) {
			listener.onInitializationFailure(this, available);
			return;
		}
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void loadVideo(String videoId) {
				screen.setText(videoId);
			}
		}, false);
	}
}
