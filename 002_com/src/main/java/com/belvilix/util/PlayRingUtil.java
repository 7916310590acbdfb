package com.belvilix.util;

import android.content.Context;

import com.lanlevio.adapter.lemon.RingPlayer2;

/**
 * Plays a ring from the assets (the host's RingPlayer2) under the plugin's names.
 */
public class PlayRingUtil extends RingPlayer2 {

    public void play(Context context, String ringName, boolean loop) {
        playRing(context, ringName, loop);
    }

    public void stop() {
        stopPlaying();
    }
}
