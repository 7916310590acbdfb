package cn.ad.code;

import android.media.MediaPlayer;

/**
 * Video player state listener interface
 */
public interface VideoPlayerListener {

    void onVideoStart();

    /**
     * @param mp Media player instance
     */
    void onVideoPrepared(MediaPlayer mp);

    /**
     * @param mp Media player instance
     */
    void onVideoPlay(MediaPlayer mp);

    /**
     * @param mp Media player instance
     */
    void onVideoPause(MediaPlayer mp);

    /**
     * @param mp Media player instance
     */
    void onVideoRelease(MediaPlayer mp);

    void onVideoComplete();

    /**
     * Triggered when video playback encounters an error
     *
     * @param code Error code
     * @param msg Additional error value
     */
    void onVideoError(int code, int msg);
}
