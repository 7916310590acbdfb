/*
 * Registered by startLiveStream for the device. On each connection status callback it logs the
 * status and posts LiveDisconnectRunnable to the main looper, which reports audio and talk
 * disconnection and restarts the session. The status value does not change what happens, and -1 is
 * returned in every case.
 */
package com.velravik.appplayer.content;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.platform.entity.device.Device;

class LiveConnectionListener implements OnConnectionStatusCallback {
    final DevicePlayerController controller;
    final UniqueId id;
    final Device device;
    final VideoPlayerController2 playerController;

    LiveConnectionListener(DevicePlayerController controller, UniqueId id, Device device, VideoPlayerController2 playerController) {
        this.controller = controller;
        this.id = id;
        this.device = device;
        this.playerController = playerController;
    }

    public int onChanged(String deviceId, String oldLevelDeviceId, int connStatus) {
        Log.d("connection", "connection callback: devId = " + deviceId + ";connStatus = " + connStatus);
        new Handler(Looper.getMainLooper()).post(new LiveDisconnectRunnable(this));
        return -1;
    }
}
