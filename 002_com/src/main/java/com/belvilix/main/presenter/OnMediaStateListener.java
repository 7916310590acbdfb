package com.belvilix.main.presenter;

import com.velravik.player.listener.MediaState;

/**
 * Callbacks for media state changes: video state per uuid, capture with its save path, recording
 * with its channel and path, and audio and talk state.
 */
public interface OnMediaStateListener {
    void onVideoStateChange(String uuid, MediaState mediaState);

    void onCaptureStateChange(MediaState captureStatus, String savePath);

    void onRecordStateChange(MediaState recordStatus, int channel, String recordPath);

    void onAudioStateChange(MediaState audioOff);

    void onTalkStateChange(MediaState talkOff);
}
