/*
 * Fixed PCM parameters for 8 kHz, 16-bit mono audio delivered in 10 ms buffers.
 */
package com.fenravio.libijkplayer.audio;

public class AudioParams {
    public static final int SAMPLE_RATE = 8000;
    public static final int BITS_PER_SAMPLE = 16;
    public static final int CHANNELS = 1;
    public static final int BYTES_PER_FRAME = BITS_PER_SAMPLE / 8 * CHANNELS;
    public static final int CALLBACK_BUFFER_SIZE_MS = 10;
    public static final int BUFFER_SIZE_FACTOR = 2;
    public static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
    /**
     * 8000 / 100 = 80 frames per buffer; at 2 bytes per frame that is 160 bytes every 10 ms.
     */
    public static final int FRAMES_PER_BUFFER =
            SAMPLE_RATE / BUFFERS_PER_SECOND;
}
