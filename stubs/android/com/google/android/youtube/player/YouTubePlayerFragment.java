// Stand-in for the YouTube Android Player API's YouTubePlayerFragment: an android.app.Fragment
// whose player plays nothing but records the video it is asked to load. Without a developer key
// the initialisation fails, as the real one does. As the real one (which connects to the YouTube
// service first), it gives the result later, on the main thread.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.length() == 0) {
                    listener.onInitializationFailure(YouTubePlayerFragment.this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
                }
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    public static class Player implements YouTubePlayer {
        private String videoId;
        private int fullscreenControlFlags;
        private OnFullscreenListener onFullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            onFullscreenListener = listener;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
