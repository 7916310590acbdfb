package com.lanlevio.adapter.lemon;

/**
 * Receives the sound recorded from the microphone, one buffer at a time.
 */
public interface AudioDataListener {
    void onAudioData(byte[] data, int size);
}
