package com.lanlevio.adapter.lemon;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The app-wide PCM output track: prepare opens it for a sample rate, channel mask and encoding,
 * release closes it.
 */
public final class AudioTrackPlayer {

    private static final AudioTrackPlayer INSTANCE = new AudioTrackPlayer();

    private AudioTrack track;

    public static AudioTrackPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare(int sampleRate, int channelConfig, int audioFormat) {
        release();
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                bufferSize, AudioTrack.MODE_STREAM);
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    public synchronized void release() {
        if (track != null) {
            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.stop();
            }
            track.release();
            track = null;
        }
    }
}
