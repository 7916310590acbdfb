package com.lanlevio.adapter.lemon;

/**
 * Keeps the start time, in milliseconds, of the record being played back.
 */
public final class PlaybackProgressRecorder {
    public static final PlaybackProgressRecorder INSTANCE = new PlaybackProgressRecorder();

    public long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
