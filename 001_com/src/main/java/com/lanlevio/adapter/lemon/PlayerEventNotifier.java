/*
 * Forwards player events to a Player.EventListener through static calls. Only notifyLoadingChanged
 * and notifyTimelineChanged invoke the listener; the bodies of every other method are empty, so
 * calling them delivers nothing to it. Each call runs synchronously on the caller's thread, and no
 * state is kept between calls.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

/**
 * 播放器事件回调
 */
public final class PlayerEventNotifier {

  public static void notifyEvents(Player.EventListener listener, Player player, Player.Events events) {
  }

  public static void notifyFlagA(final Player.EventListener listener, final boolean value) {
  }

  public static void notifyFlagB(final Player.EventListener listener, final boolean value) {
  }

  public static void notifyLoadingChanged(final Player.EventListener listener, final boolean value) {
    // The listener is called directly; a null listener throws NullPointerException here.
    listener.onLoadingChanged(value);
  }

  public static void notifyFlagC(final Player.EventListener listener, final boolean value) {
  }

  @Deprecated
  public static void notifyFlagD(final Player.EventListener listener, final boolean value) {
  }

  public static void notifyTracksChanged(final Player.EventListener listener, final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
 }

  /**
   * Passes a manifest only for single-window timelines: with exactly one window, the manifest of
   * window 0 is read and forwarded, while zero windows or several windows, such as a three-item
   * playlist, give the listener null. The reason value is passed through unchanged.
   */
  public static void notifyTimelineChanged(Player.EventListener listener, Timeline timeline, int reason) {
    @Nullable Object manifest = null;
    if (timeline.getWindowCount() == 1) {
      // A new Window is created on each call because getWindow fills the given object and returns
      // it; the manifest is then read from that object.
      Timeline.Window window = new Timeline.Window();
      manifest = timeline.getWindow(/* windowIndex= */ 0, window).manifest;
    }
    listener.onTimelineChanged(timeline, manifest, reason);
  }

  public static void notifyMediaItemChanged(Player.EventListener listener, @Nullable MediaItem mediaItem, int reason) {
  }

  public static void notifyPlayerStateChanged(Player.EventListener listener, boolean playWhenReady, int playbackState) {
  }

  public static void notifyPlaybackParametersChanged(Player.EventListener listener, PlaybackParameters playbackParameters) {
  }

  public static void notifyRepeatModeChanged(Player.EventListener listener, int repeatMode) {
  }

  public static void notifyFlagE(Player.EventListener listener, int value) {
  }

  public static void notifyPlayerError(Player.EventListener listener, ExoPlaybackException error) {
  }

  @Deprecated
  public static void notifyFlagF(Player.EventListener listener, boolean playWhenReady, int playbackState) {
  }

  public static void notifyPositionDiscontinuity(Player.EventListener listener, int reason) {
  }

  public static void notifyFlagG(Player.EventListener listener, int repeatMode) {
  }

  @Deprecated
  public static void notifySeekProcessed(Player.EventListener listener) {
  }

  public static void notifyShuffleModeChanged(Player.EventListener listener, boolean shuffleModeEnabled) {
  }

  public static void notifyCues(Player.EventListener listener, List cues) {
  }

  @Deprecated
  public static void notifyTimelineChangedWithManifest(Player.EventListener listener, Timeline timeline, @Nullable Object manifest, int reason) {
  }
}
