/*
 * Once the player is prepared, stores the MediaPlayer and its duration on the view, applies mute
 * as volume 0 or 1, and starts playback. The view's listener is notified before and after the
 * start, and a ProgressUpdater is posted to run one second later.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

import com.sollalin.mob.ad.self.NMPlayerView;

public class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {

    public final NMPlayerView videoView;

    public VideoPreparedListener2(NMPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        NMPlayerView view = videoView;

        if (view.videoListener != null) {
            view.videoListener.onVideoReady();
        }

        view.mediaPlayer = mp;
        view.stopped = false;
        view.duration = mp.getDuration();
        NMPlayerView.adjustTransform(view);

        if (view.mediaPlayer != null) {
            float vol = view.mute ? 0f : 1f;
            view.mediaPlayer.setVolume(vol, vol);
        }

        view.mediaPlayer.start();

        if (view.videoListener != null) {
            view.videoListener.onVideoStart();
        }

        // Removing any pending updater first keeps only one ProgressUpdater scheduled if prepare
        // fires again.
        if (view.progressRunnable != null) {
            view.removeCallbacks(view.progressRunnable);
        }

        view.progressRunnable = new ProgressUpdater(view);
        view.postDelayed(view.progressRunnable, 1000L);
    }

}
