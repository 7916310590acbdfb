/*
 * Plays sound files from the app's "rings" asset folder through one MediaPlayer held in a field,
 * created lazily and reused across calls. playRing resets that player and loads a new file each
 * time. stopPlaying releases it and clears the field, so the next playRing builds a fresh one.
 * startVibrate separately starts a repeating vibration pattern.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.Vibrator;

import com.garviza.foundation.logger.Log;

import java.io.IOException;

public class RingPlayer2 {

    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    /**
     * If listing fails with IOException the empty zero-length array is returned, but a null
     * listing becomes a one-element array holding "".
     */
    public String[] getRingNames(Context context) {
        String[] rings = new String[0];
        AssetManager assets = context.getApplicationContext().getAssets();
        try {
            rings = assets.list("rings");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rings == null ? new String[]{""} : rings;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void stopPlaying() {
        if (mediaPlayer != null) {
            // Stop, then release, then clear the field, so isPlaying reports false and playRing
            // creates a new player instead of using a released one.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playRing(Context context, String ringName, boolean loop) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The wake mode is set only when the player is created, so a player reused after reset
            // keeps it.
            mediaPlayer.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        }
        AssetManager assets = context.getAssets();
        // Try-with-resources closes the asset descriptor once preparation is done; reset lets a
        // reused player accept a new data source.
        try (AssetFileDescriptor descriptor = assets.openFd("rings/" + ringName)) {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks the calling thread until the file is ready, and an IOException from
            // it or from setDataSource is only logged.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            Log.d("PlayRingUtil", "play: " + e.getMessage());
        }
    }

    public final void startVibrate(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Android reads the first value as a delay, so this waits 500 ms, vibrates 1000 ms, pauses
        // 500 ms and vibrates 1000 ms.
        long[] pattern = {500, 1000, 500, 1000};
        // The '0' here means to repeat indefinitely
        // '0' is actually the index at which the pattern keeps repeating from (the start)
        // To repeat the pattern from any other point, you could increase the index, e.g. '1'
        vibrator.vibrate(pattern, 0);
    }

}
