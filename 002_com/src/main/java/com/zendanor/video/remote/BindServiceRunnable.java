/*
 * Starts a bind to the "com.garviza.video.plugin" service through the SmarthomeManager2 instance
 * for the service's accessId, passing a BindServiceCallback that carries this runnable and the
 * time the bind began.
 */
package com.zendanor.video.remote;

import android.content.Context;

import com.garviza.foundation.logger.Log;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

class BindServiceRunnable implements Runnable {
    final Context context;
    final RemoteControlService service;

    BindServiceRunnable(RemoteControlService remoteControlService, Context context) {
        this.service = remoteControlService;
        this.context = context;
    }

    @Override
    public void run() {
        Log.i(RemoteControlService.TAG, "voipCall bindService()");
        long time = System.currentTimeMillis();
        SmarthomeManager2.getInstance(this.service.accessId).bindService(this.context, "com.garviza.video.plugin", new BindServiceCallback(this, time));
    }
}
