package com.velravik.appplayer.content;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;

class SdDisconnectRunnable implements Runnable {
    private final SdConnectionListener owner;

    SdDisconnectRunnable(SdConnectionListener owner) {
        this.owner = owner;
    }

    /**
     * Ends SD playback on any status change. It stops SdRepairHelper for the record's channel and
     * reports DIS_CONNECTED instead of STOPPED and IDLE. Unregistering itself means later status
     * changes are ignored.
     */
    public void run() {
        this.owner.playerController.stopAndRelease(true);
        DevicePlayManager.getInstance().stopPlayer(Category.SDCARD_VIDEO, this.owner.device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) this.owner.id.getUniqueId(), 1);
        this.owner.controller.getConnectionDispatcher().unregister(this.owner.device.getDeviceId());
        SdRepairHelper.getInstance().stop(this.owner.device.getDeviceId(), this.owner.channel);
        this.owner.controller.mediaStateListener.onVideoStateChanged(this.owner.id, MediaState.DIS_CONNECTED);
    }
}
