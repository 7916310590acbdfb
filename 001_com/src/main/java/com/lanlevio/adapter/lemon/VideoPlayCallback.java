/*
 * Receives the outcome of preparing a video player and wires the player into the container. The
 * one-element arrays are cells shared with the creating code; they hold the current player, the
 * progress task, position data and the once-only start and end report flags. On success it adds
 * the player's layout, starts preparation, sets up optional click-to-pause and progress updates,
 * reports start and end at most once, and hands completion to AdViewFactory. On failure the view
 * stays on its cover with the controls hidden.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mgmobi.VideoOption;
import com.mgmobi.view.ControlView;

import org.json.JSONObject;

public final class VideoPlayCallback implements ResultListener3 {
   public final boolean[] startedFlags;
   public final FrameLayout container;
   public final VideoPlayerController[] players;
   public final TextView hintView;
   public final Context context;
   public final VideoOption videoOption;
   public final ControlView controlView;
   public final View progressView;
   public final Runnable[] progressTasks;
   public final FrameLayout.LayoutParams layoutParams;
   public final boolean[] startReported;
   public final AdEventListener reporter;
   public final boolean[] endReported;
   public final ImageView coverView;
   public final JSONObject extraJson;
   public final String sourceTag;
   public final int[] positions;
   public final String url;

   /**
    * Treats a released player, or any exception from isPlaying, as not playing. A playing video is
    * paused and the control view shown (0 is VISIBLE); otherwise the video resumes and the control
    * view is hidden (8 is GONE).
    */
   public static void togglePlayPause(VideoPlayerController[] players, ControlView controlView, View clicked) {
      VideoPlayerController p = players[0];
      if (p != null) {
         boolean playing;
         if (!p.released) {
            try {
               playing = p.mediaPlayer.isPlaying();
            } catch (Throwable e) {
               playing = false;
            }
         } else {
            playing = false;
         }

         if (playing) {
            p.pauseFor(0);
            controlView.setVisibility(0);
         } else {
            p.resumeFor(0);
            controlView.setVisibility(8);
         }
      }

   }

   @Override
   public final void handleResult(VideoPlayerController ctrl) {
      this.startedFlags[0] = false;
      // A container without a window token is detached, so the new player is released instead of
      // attached.
      if (this.container.getWindowToken() == null) {
         ctrl.release();
      } else {
         this.players[0] = ctrl;
         this.hintView.setVisibility(8);
         View layout = ctrl.createLayout(this.context);
         // Index 1 places the layout above the first child at MATCH_PARENT size, and needs the
         // container to already hold at least one child.
         this.container.addView(layout, 1, new FrameLayout.LayoutParams(-1, -1));
         VideoOption option = this.videoOption;
         // Muting applies only when autoplay is allowed: muted true with autoPlay NEVER leaves the
         // sound on.
         ctrl.muted = option.muted && option.autoPlay != VideoOption.AutoPlay.NEVER;
         ctrl.prepare();
         if (this.videoOption.clickToPause) {
            VideoPlayerController[] clickPlayers = this.players;
            ControlView clickControlView = this.controlView;
            layout.setOnClickListener(clicked -> {
               togglePlayPause(clickPlayers, clickControlView, clicked);
            });
         }

         if (this.videoOption.showProgress) {
            this.progressView.setVisibility(0);
            ProgressWidthUpdater updater = new ProgressWidthUpdater(this);
            // The task is kept in the shared cell, and its first run comes 200 ms later.
            this.progressTasks[0] = updater;
            this.container.postDelayed(updater, 200L);
         }

         // startReported lives in a shared cell, so startPlay is sent once even if a player is
         // delivered again.
         if (!this.startReported[0]) {
            this.startReported[0] = true;
            this.reporter.onPlayEvent(0, "startPlay");
         }

         // Fields are copied into locals for the completion lambda, which reports endPlay once and
         // then runs completion handling on every completion.
         boolean[] endFlags = this.endReported;
         AdEventListener eventListener = this.reporter;
         Context ctx = this.context;
         FrameLayout parent = this.container;
         ImageView cover = this.coverView;
         JSONObject json = this.extraJson;
         String tag = this.sourceTag;
         int[] pos = this.positions;
         VideoPlayerController[] controllers = this.players;
         ctrl.setCompletionAction(() -> {
            if (!endFlags[0]) {
               endFlags[0] = true;
               eventListener.onPlayEvent(100, "endPlay");
            }

            AdViewFactory.handlePlayComplete(ctx, parent, cover, json, tag, pos, controllers, eventListener);
         });
      }

   }

   @Override
   public final void handleMessage(String message) {
      // Clears the started flag, hides the control and hint views and logs the message with the
      // url, storing no player.
      this.startedFlags[0] = false;
      this.controlView.setVisibility(8);
      this.hintView.setVisibility(8);
      AdLogger.logInfo("信息流视频不可播，收起播放键、留在封面态（标称 featureType=1 但素材不可播；url=" + this.url + "）：" + message);
   }

   public VideoPlayCallback(boolean[] startedFlags, VideoPlayerController[] players, ControlView controlView, String sourceTag, Context context, FrameLayout container, TextView hintView, VideoOption videoOption, View progressView, Runnable[] progressTasks, FrameLayout.LayoutParams layoutParams, boolean[] startReported, AdEventListener reporter, boolean[] endReported, ImageView coverView, JSONObject extraJson, String url, int[] positions) {
      this.startedFlags = startedFlags;
      this.container = container;
      this.players = players;
      this.hintView = hintView;
      this.context = context;
      this.videoOption = videoOption;
      this.controlView = controlView;
      this.progressView = progressView;
      this.progressTasks = progressTasks;
      this.layoutParams = layoutParams;
      this.startReported = startReported;
      this.reporter = reporter;
      this.endReported = endReported;
      this.coverView = coverView;
      this.extraJson = extraJson;
      this.sourceTag = sourceTag;
      this.positions = positions;
      this.url = url;
   }
}
