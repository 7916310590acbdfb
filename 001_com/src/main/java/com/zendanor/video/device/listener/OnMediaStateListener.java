/*
 * Reports state changes for video by channel id, for audio, for capture with its image path, for
 * recording with mode and path, and for talk.
 */
package com.zendanor.video.device.listener;

import com.velravik.player.listener.MediaState;

public interface OnMediaStateListener {

    void onVideoStateChange(String channelId, MediaState openState);

    void onAudioStateChange(MediaState openState);

    void onCaptureStateChange(MediaState openState, String imgShotPath);

    void onRecordStateChange(MediaState openState, int mode, String recordPath);

    void onTalkStateChange(MediaState openState);
}
