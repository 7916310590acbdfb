/*
 * Static helpers, one for each ExoPlayer AnalyticsListener event, each taking the listener, the
 * event time and that event's payload. Only three of them pass anything on. Audio and video input
 * format changes go to the listener's two-argument format callbacks, and the
 * DecoderReuseEvaluation is dropped. Loading changes go to onLoadingChanged. Every other method
 * has an empty body, so calling it gives no listener callback and no side effect. There is no
 * state, so the helpers can be called in any order.
 */
package com.lanlevio.adapter.lemon;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.List;

/**
 * Holds no fields and every member is static, so nothing carries over from one call to the next.
 */
public final class AnalyticsEventDispatcher {
    /**
     * Drops the skip-silence flag: the body is empty and the listener is not called.
     */
    public static void notifySkipSilenceChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean skipSilenceEnabled) {
    }

    /**
     * The load helpers (started here, then completed, errored or cancelled below) all ignore their
     * LoadEventInfo and MediaLoadData, so a listener sees none of these load events.
     */
    public static void notifyLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void notifyLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The IOException and the cancelled flag are discarded too: a failed load passes through here
     * without the exception being rethrown or logged.
     */
    public static void notifyLoadErrored(AnalyticsListener listener, AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean cancelled) {
    }

    public static void notifyLoadCancelled(AnalyticsListener listener, AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The deprecated legacy variants here and below keep older callback shapes, but like the rest
     * they reach no listener method.
     */
    @Deprecated
    public static void notifyLegacyIsPlaying(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean isPlaying) {
    }

    /**
     * The media item may be null per its annotation; the body never reads it, so a null item needs
     * no check.
     */
    public static void notifyMediaItemChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, @Nullable MediaItem mediaItem, int reason) {
    }

    public static void notifyMetadataAvailable(AnalyticsListener listener, AnalyticsListener.EventTime time, Metadata metadata) {
    }

    /**
     * Play-when-ready, playback parameter, suppression and repeat-mode changes are all dropped;
     * the int reason and mode codes are never read, so any value is accepted.
     */
    public static void notifyPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean playWhenReady, int reason) {
    }

    public static void notifyPlaybackParamsChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, PlaybackParameters playbackParameters) {
    }

    public static void notifyPlaybackSuppressionChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, int reason) {
    }

    public static void notifyRepeatModeUpdated(AnalyticsListener listener, AnalyticsListener.EventTime time, int repeatMode) {
    }

    /**
     * A player error handed in here is swallowed: nothing is rethrown and the listener does not
     * hear of it.
     */
    public static void notifyPlayerFailed(AnalyticsListener listener, AnalyticsListener.EventTime time, ExoPlaybackException error) {
    }

    public static void notifySeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    @Deprecated
    public static void notifyLegacyPlayerState(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean playWhenReady, int playbackState) {
    }

    public static void notifyPlayerStateUpdated(AnalyticsListener listener, AnalyticsListener.EventTime time, int playbackState) {
    }

    /**
     * The nullable Surface is never touched, so passing null has no effect.
     */
    public static void notifyFirstFrameRendered(AnalyticsListener listener, AnalyticsListener.EventTime time, @Nullable Surface surface) {
    }

    public static void notifyPositionDiscontinuityReason(AnalyticsListener listener, AnalyticsListener.EventTime time, int positionDiscontinuityReason) {
    }

    @Deprecated
    public static void notifyLegacyTimeline(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifySeekCompleted(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifyDeviceVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean muted) {
    }

    public static void notifyDeviceMuteChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean muted) {
    }

    /**
     * Takes a raw List; nothing reads it, so its element type is never checked.
     */
    public static void notifyAvailableCommands(AnalyticsListener listener, AnalyticsListener.EventTime time, List availableCommands) {
    }

    /**
     * Width and height are ignored, as are the extra rotation and pixel ratio in
     * notifyVideoSizeUpdated below.
     */
    public static void notifyVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, int width, int height) {
    }

    public static void notifyPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime time, int reason) {
    }

    public static void notifyTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    public static void notifyAudioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, AudioAttributes audioAttributes) {
    }

    public static void notifyUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime time, MediaLoadData mediaLoadData) {
    }

    /**
     * The decoder initialization and release helpers for audio and video drop the decoder name and
     * the init duration.
     */
    public static void notifyAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime time, String decoderName, long initializationDurationMs) {
    }

    public static void notifyVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime time, String decoderName, long initializationDurationMs) {
    }

    public static void notifyAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime time, String decoderName) {
    }

    public static void notifyVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime time, String decoderName) {
    }

    /**
     * The enable and disable helpers receive DecoderCounters but read none of their fields.
     */
    public static void notifyAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime time, DecoderCounters decoderCounters) {
    }

    public static void notifyVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime time, DecoderCounters decoderCounters) {
    }

    public static void notifyAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime time, DecoderCounters decoderCounters) {
    }

    public static void notifyVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime time, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void notifyLegacyAudioFormat(AnalyticsListener listener, AnalyticsListener.EventTime time, Format format) {
    }

    /**
     * The dropped-frame count and the elapsed time are ignored.
     */
    public static void notifyDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime time, long droppedFrames, int elapsedMs) {
    }

    public static void notifyAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Forwards only the time and the format. The decoder reuse evaluation, which may be null,
        // is not passed, so the listener's two-argument overload is the one that runs.
        listener.onAudioInputFormatChanged(time, format);
    }

    @Deprecated
    public static void notifyLegacyVideoFormat(AnalyticsListener listener, AnalyticsListener.EventTime time, Format format) {
    }

    public static void notifyAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime time, long playoutStartSystemTimeMs) {
    }

    public static void notifyVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        // Same forwarding as the audio case: the video format reaches the listener's two-argument
        // callback, and the reuse evaluation is left out whether or not it is null.
        listener.onVideoInputFormatChanged(time, format);
    }

    public static void notifyAudioSessionIdChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, int audioSessionId) {
    }

    public static void notifyVideoSizeUpdated(AnalyticsListener listener, AnalyticsListener.EventTime time, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * An audio sink error is discarded here, just like the load and player errors above.
     */
    public static void notifyAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime time, Exception audioSinkError) {
    }

    public static void notifyVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, float volume) {
    }

    /**
     * The underrun buffer size and timings are ignored.
     */
    public static void notifyAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime time, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void notifyVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime time, int totalProcessingOffsetUs, long frameCount, long frameOffsetUs) {
    }

    @Deprecated
    public static void notifyLegacyAudioDecoder(AnalyticsListener listener, AnalyticsListener.EventTime time, int trackType, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void notifyLegacyVideoDecoder(AnalyticsListener listener, AnalyticsListener.EventTime time, int trackType, DecoderCounters decoderCounters) {
    }

    @Deprecated
    public static void notifyLegacyDecoderInit(AnalyticsListener listener, AnalyticsListener.EventTime time, int trackType, String decoderName, long initializationDurationMs) {
    }

    @Deprecated
    public static void notifyLegacyDecoderFormat(AnalyticsListener listener, AnalyticsListener.EventTime time, int trackType, Format format) {
    }

    public static void notifyDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, MediaLoadData mediaLoadData) {
    }

    /**
     * The DRM key and session helpers carry only the event time, except notifyDrmSessionError,
     * which adds an exception; none of them calls the listener.
     */
    public static void notifyDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifyDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifyDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifyDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    public static void notifyDrmSessionError(AnalyticsListener listener, AnalyticsListener.EventTime time, Exception exception) {
    }

    public static void notifyDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime time) {
    }

    /**
     * The bandwidth totals are dropped.
     */
    public static void notifyBandwidthEstimated(AnalyticsListener listener, AnalyticsListener.EventTime time, int totalLoadTimeMs, long totalBytesLoaded) {
    }

    /**
     * Unlike the others, this takes a Player and an Events bundle instead of an EventTime, but it
     * also does nothing.
     */
    public static void notifyEventsDispatched(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }

    public static void notifyLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime time, boolean isLoading) {
        // Calls the listener's onLoadingChanged rather than any other loading callback, so a
        // listener must override that method to see the flag.
        listener.onLoadingChanged(time, isLoading);
    }
}
