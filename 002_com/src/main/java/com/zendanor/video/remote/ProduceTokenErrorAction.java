/*
 * Handles errors from the access token request. It turns the throwable into a description, logs
 * it, and reports the failure both as a VoipPushEvent with code -6003 and as a plugin VoIP event
 * through SmarthomeManager2. Unlike the success path, it reads the device id and aidl token from
 * VelravikApplication's stored state rather than from the service.
 */
package com.zendanor.video.remote;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.throwable.PlatformApiError;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import rx.functions.Action1;

class ProduceTokenErrorAction implements Action1<Throwable> {
    final ProduceTokenCallback callback;

    ProduceTokenErrorAction(ProduceTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        // Only a PlatformApiError adds text, its platform error code and description joined by a
        // space. Any other throwable leaves message empty, so the plugin event detail becomes just
        // "-50002 ".
        String message = "";
        if (throwable instanceof PlatformApiError) {
            PlatformApiError error = (PlatformApiError) throwable;
            message = error.getPlatformErrorCode() + " " + error.getErrorDescription();
        }
        Log.d(RemoteControlService.TAG, " --> produceAccessToken() failed throwable : " + throwable.toString() + " description: " + message);
        DeviceLogReportCache.getInstance().setVoipLogCache("--> produceAccessToken() failed throwable : " + throwable.toString() + " description: " + message);
        VelravikApplication.get();
        // Both the push event's start time and the elapsed time below are measured from the
        // service's voipcallStartTime.
        DeviceLogReportCache.getInstance().VoipPushEvent(this.callback.bindCallback.runnable.service.voipcallStartTime, VelravikApplication.getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall authListener", -6003);
        VelravikApplication.get();
        SmarthomeManager2 manager = SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken());
        VelravikApplication.get();
        manager.pluginVoipEvent(VelravikApplication.getDeviceId_2(), "1005", 3, System.currentTimeMillis() - this.callback.bindCallback.runnable.service.voipcallStartTime, "-50002 " + message);
    }
}
