/*
 * Registered by startSdRecordPlayback with the record's channel. On each connection status
 * callback it logs and posts SdDisconnectRunnable to the main looper, which ends SD playback and
 * reports DIS_CONNECTED. The channel field lets that runnable stop SdRepairHelper for the right
 * channel, and -1 is returned in every case.
 */
package com.velravik.appplayer.content;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.platform.entity.device.Device;

class SdConnectionListener implements OnConnectionStatusCallback {
    final DevicePlayerController controller;
    final Device device;
    final VideoPlayerController2 playerController;
    final UniqueId id;
    final int channel;

    SdConnectionListener(DevicePlayerController controller, VideoPlayerController2 playerController, Device device, UniqueId id, int channel) {
        this.controller = controller;
        this.playerController = playerController;
        this.device = device;
        this.id = id;
        this.channel = channel;
    }

    public int onChanged(String deviceId, String oldLevelDeviceId, int connStatus) {
        Log.d("connection", "startSdPlayer connection callback: devId = " + deviceId + ";connStatus = " + connStatus);
        new Handler(Looper.getMainLooper()).post(new SdDisconnectRunnable(this));
        return -1;
    }
}
