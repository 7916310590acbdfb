/*
 * Forwards ExoPlayer video renderer events to a VideoRendererEventListener through static helpers.
 * Only the input-format change reaches the listener, through its single-argument
 * onVideoInputFormatChanged callback. Every other dispatch method accepts its arguments and
 * returns without calling the listener.
 */
package com.lanlevio.adapter.lemon;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Keeps no state and has ten independent static methods, so the order of calls has no effect.
 */
public final class VideoRendererEventDispatch {
    public static void dispatchDecoderInitialized(final VideoRendererEventListener listener, final String decoderName, final long now, final long elapsedSinceStartOfLoad) {}
    public static void dispatchDecoderReleased(final VideoRendererEventListener listener, final String decoderName) {}
    @Deprecated
    public static void dispatchInputFormatChangedLegacy(final VideoRendererEventListener listener, final Format format) {}
    /**
     * The DecoderReuseEvaluation is not passed on, because the callback used takes only the
     * format. The listener must be non-null, since it is dereferenced here.
     */
    public static void dispatchInputFormatChanged(final VideoRendererEventListener listener, final Format format, @Nullable final DecoderReuseEvaluation decoderReuseEvaluation) {
        listener.onVideoInputFormatChanged(format);
    }
    public static void dispatchDroppedFrames(final VideoRendererEventListener listener, final int droppedFrameCount, final long elapsedSinceLastRender) {}
    public static void dispatchVideoSizeChanged(final VideoRendererEventListener listener, final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {}
    public static void dispatchRenderedFirstFrame(final VideoRendererEventListener listener, @Nullable final Surface surface) {}
    public static void dispatchVideoEnabled(final VideoRendererEventListener listener, final DecoderCounters decoderCounters) {}
    public static void dispatchVideoDisabled(final VideoRendererEventListener listener, final DecoderCounters decoderCounters) {}
    public static void dispatchFrameProcessingOffset(final VideoRendererEventListener listener, final long totalProcessingOffsetUs, final int frameCount) {}
}
