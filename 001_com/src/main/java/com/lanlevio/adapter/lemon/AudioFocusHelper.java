package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the app's media audio focus while live audio is unmuted and reports gain and loss of focus.
 */
public class AudioFocusHelper {
    private static volatile AudioFocusHelper instance;

    public interface OnAudioFocusStateListener {
        void onFocusGain();

        void onFocusLoss();
    }

    private final AudioManager audioManager;
    private OnAudioFocusStateListener listener;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        OnAudioFocusStateListener l = listener;
        if (l == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            l.onFocusGain();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            l.onFocusLoss();
        }
    };

    private AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper(context);
                }
            }
        }
        return instance;
    }

    public void setOnAudioFocusStateListener(OnAudioFocusStateListener listener) {
        this.listener = listener;
    }

    /** Unmuting requests focus; muting gives it back. */
    public void setMute(boolean mute) {
        if (mute) {
            audioManager.abandonAudioFocus(focusChangeListener);
        } else {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /** Gives focus back and drops the listener. */
    public void release() {
        audioManager.abandonAudioFocus(focusChangeListener);
        listener = null;
    }
}
