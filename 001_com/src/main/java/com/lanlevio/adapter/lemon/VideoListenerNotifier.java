/*
 * Static helpers that take an ExoPlayer VideoListener plus size, rotation or aspect values. Their
 * bodies are empty, so none of them calls back into the listener.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * No-op video listener callbacks.
 */
public final class VideoListenerNotifier {

    public static void onVideoStarted(VideoListener listener) {
    }

    public static void onVideoSizeChanged(
            VideoListener listener, int width, int height) {
    }

    public static void onVideoSizeChangedWithAspect(VideoListener listener,
                                                    int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
