/*
 * Handles a successful access token request. It saves the service's accessId as the aidl token
 * when non-empty, stores the returned third-party cloud token, and then asks the service to
 * resolve the device id using the original context.
 */
package com.zendanor.video.remote;

import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;

import rx.functions.Action1;

class ProduceTokenSuccessAction implements Action1<ProduceAccessTokenResult> {
    final ProduceTokenCallback callback;

    ProduceTokenSuccessAction(ProduceTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
        Log.d(RemoteControlService.TAG, "voipCall call: produceAccessTokenResult set accessId empty=" + TextUtils.isEmpty(this.callback.bindCallback.runnable.service.accessId));
        // An empty accessId is only logged, so the aidl token already in VelravikApplication stays
        // as it was instead of being cleared.
        if (TextUtils.isEmpty(callback.bindCallback.runnable.service.accessId)) {
            Log.w(RemoteControlService.TAG, "voipCall call() called with: produceAccessTokenResult accessId isEmpty");
        } else {
            VelravikApplication.get().setAidlToken(callback.bindCallback.runnable.service.accessId);
        }
        VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
        Log.d(RemoteControlService.TAG, "  produceAccessToken --> produceAccessToken() --> success!");
        DeviceLogReportCache.getInstance().setVoipLogCache("produceAccessToken() --> produceAccessToken() --> success!");
        // Runs last, after the tokens are stored, and runs whether or not accessId was empty.
        this.callback.bindCallback.runnable.service.getHilinkCorrectDeviceId(this.callback.bindCallback.runnable.context);
    }
}
