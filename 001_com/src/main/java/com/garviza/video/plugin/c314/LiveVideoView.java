/*
 * State queries for a live view: recording, talking, downloading, plus appending data.
 */
package com.garviza.video.plugin.c314;

public interface LiveVideoView {
    boolean isRecording();

    void syncAppendData();

    boolean isTalking();

    boolean isDownloading();
}
