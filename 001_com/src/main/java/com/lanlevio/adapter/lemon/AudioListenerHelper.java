/*
 * Provides four static methods, one per audio listener event (session id, attributes, volume,
 * skip-silence), each taking the listener and the new value and doing nothing with either.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;

public final class AudioListenerHelper {
    public static void onAudioSessionIdChanged(AudioListener audioListener, int audioSessionId) {
    }

    public static void onAudioAttributesChanged(AudioListener audioListener, AudioAttributes audioAttributes) {
    }

    public static void onVolumeChanged(AudioListener audioListener, float volume) {
    }

    public static void onSkipSilenceEnabledChanged(AudioListener audioListener, boolean skipSilenceEnabled) {
    }
}
