/*
 * Takes the code delivered in s and, on success, exchanges it for an access token through
 * AccountService, handing the result to ProduceTokenSuccessAction or ProduceTokenErrorAction. All
 * call state, such as devId, accessId and voipcallStartTime, is reached through
 * bindCallback.runnable.service. On failure it reports a VoIP event to SmarthomeManager2 and,
 * except for code -1000, also logs and pushes a failure event.
 */
package com.zendanor.video.remote;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.utils.MetaDataUtil;
import com.belvilix.main.RetryWithDelay;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

class ProduceTokenCallback implements ICallback {
    final BindServiceCallback bindCallback;

    ProduceTokenCallback(BindServiceCallback bindServiceCallback) {
        this.bindCallback = bindServiceCallback;
    }

    @Override
    public void onSuccess(int i, String s, String s1) {
        Log.d(RemoteControlService.TAG, "getHmsCode_Voip success  voipCall,s1" + s1);
        VelravikApplication.get();
        // The code in s is stored on the application and is also passed as the code argument of
        // produceAccessToken below.
        VelravikApplication.get().setHuaweiCode(s);
        DeviceLogReportCache.getInstance().setVoipLogCache(" VOIP Remote:getHmsCode_Voip, --> screen on ！ ");
        int newTraceId = BaseRequest.createTraceId();
        // The request is wrapped with retryWhen(new RetryWithDelay(2, 500)) before subscribing.
        // Both actions keep this callback so they can reach the service and context.
        RxBridge.toV1(AccountService.getService().produceAccessToken(newTraceId, AccountType.HUAWEI, s, 0, 0, MetaDataUtil.getHuaweiAuthAppid(this.bindCallback.runnable.service.getApplicationContext()), "", "", this.bindCallback.runnable.service.devId, "1.0.9.8", "100098", ThirdMode.CODE.getType())).retryWhen(new RetryWithDelay(2, 500)).subscribe(new ProduceTokenSuccessAction(this), new ProduceTokenErrorAction(this));
    }

    @Override
    public void onFailure(int i, String s, String s1) {
        Log.d(RemoteControlService.TAG, "RemoteControlService   produceAccessToken() fail " + i + s);
        // Reported for every failure, with the time elapsed since voipcallStartTime and the code
        // appended to "-50003 "; for example i = 7 gives "-50003 7".
        SmarthomeManager2.getInstance(this.bindCallback.runnable.service.accessId).pluginVoipEvent(this.bindCallback.runnable.service.devId, "0", 4, System.currentTimeMillis() - this.bindCallback.runnable.service.voipcallStartTime, "-50003 " + i);
        // Code -1000 stops after the report and a log entry, so the VoipPushEvent below is sent
        // only for other codes.
        if (i == -1000) {
            Log.d(RemoteControlService.TAG, "RemoteControlService   VOIP produceAccessToken() not support");
            DeviceLogReportCache.getInstance().setVoipLogCache("RemoteControlService  -->  produceAccessToken() not supporti : " + i + "s : " + s);
            return;
        }
        DeviceLogReportCache.getInstance().setVoipLogCache("RemoteControlService --> produceAccessToken() fail i : " + i + "s : " + s);
        DeviceLogReportCache.getInstance().VoipPushEvent(this.bindCallback.actionTimes, this.bindCallback.runnable.service.devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall getHmsCode", i);
    }
}
