/* Stand-in for ExoPlayer 2.x Player (not served here): playback state and play-when-ready. */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int getPlaybackState();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    void release();

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlaybackStateChanged(int state) {
        }
    }

    final class Events {
    }
}
