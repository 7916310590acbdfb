/*
 * Runs on the main thread after a connection change. It reports AUDIO_DIS_CONNECTED and
 * TALK_DIS_CONNECTED for the id, then calls startLiveSession to request video, audio and talkback
 * again.
 */
package com.velravik.appplayer.content;

import com.velravik.player.listener.MediaState;

public class LiveDisconnectRunnable implements Runnable {
    private final LiveConnectionListener owner;

    LiveDisconnectRunnable(LiveConnectionListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.controller.mediaStateListener.onAudioStateChanged(this.owner.id, MediaState.AUDIO_DIS_CONNECTED);
        this.owner.controller.mediaStateListener.onTalkStateChanged(this.owner.id, MediaState.TALK_DIS_CONNECTED);
        DevicePlayerController.invokeStartLiveSession(this.owner.controller, this.owner.id, this.owner.device, this.owner.playerController);
    }
}
