/*
 * When playback completes, notifies the player view's video listener if one is set, stores the
 * finishing MediaPlayer on the view, sets stopped, and pauses the player.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

import com.sollalin.mob.ad.self.NMPlayerView;

/**
 * 视频播放结束：通知视频监听者，记下播放器并标记结束后暂停。
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final NMPlayerView playerView;

    public VideoCompletionListener(NMPlayerView outer) {
        this.playerView = outer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.playerView.videoListener != null) this.playerView.videoListener.onVideoCompleted();
        // Keeps the view pointing at the player that actually finished.
        this.playerView.mediaPlayer = mp;
        this.playerView.stopped = true;
        mp.pause();
    }
}
