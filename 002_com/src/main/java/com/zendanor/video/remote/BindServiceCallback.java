/*
 * Handles the result of the plugin service bind started by BindServiceRunnable and, on success,
 * launches VoipCallActivity for the call held in RemoteControlService. It reaches the service's
 * devId, alarmId, accessId, huaweiId and deviceName through runnable.service, and the launching
 * context through runnable.context. A second call screen is refused with a toast, and the activity
 * starts only when accessId is non-empty. A failed bind is only logged.
 */
package com.zendanor.video.remote;

import android.content.Intent;
import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.libanalytics.VoipCallEventManager;
import com.belvilix.call.VoipCallActivity;
import com.belvilix.util.ActivityCollector;
import com.belvilix.util.ToastUtil;
import com.huawei.smarthome.plugin.communicate.ICallback;

class BindServiceCallback implements ICallback {
    /**
     * Time read in BindServiceRunnable.run just before binding; ProduceTokenCallback passes it as
     * the start time of its failure push event.
     */
    final long actionTimes;
    final BindServiceRunnable runnable;

    BindServiceCallback(BindServiceRunnable runnable, long actionTimes) {
        this.runnable = runnable;
        this.actionTimes = actionTimes;
    }

    @Override
    public void onSuccess(int code, String msg, String value) {
        Log.i(RemoteControlService.TAG, " bindService() --> onSuccess().");
        DeviceLogReportCache.getInstance().setVoipLogCache(RemoteControlService.TAG + " bindService() -- onSuccess() --> check screen... ");

        VoipCallEventManager.init(runnable.service.devId, runnable.service.alarmId);
        Log.d(RemoteControlService.TAG, " bindService() -- onSuccess(). --> VoipCallActivity.startActivity() ");
        // If ActivityCollector already tracks a VoipCallActivity, the new call only shows a toast
        // and returns, before the global device id is changed.
        boolean isCallScreenOpen = ActivityCollector.isActivityExist(VoipCallActivity.class);
        Log.d(RemoteControlService.TAG, " VoipCallActivity isExist = " + isCallScreenOpen);
        if (isCallScreenOpen) {
            ToastUtil.showToast(runnable.service.getApplicationContext(),R.string.doorbell_another_voip_calling);
            return;
        }
        Log.i(RemoteControlService.TAG, "发送前 accessId empty = " + TextUtils.isEmpty(runnable.service.accessId) + "; devId = " + runnable.service.devId+";alarmId = "+runnable.service.alarmId);
        VelravikApplication.get();
        VelravikApplication.setDeviceId(runnable.service.devId);
        DeviceLogReportCache.getInstance().setVoipLogCache(RemoteControlService.TAG + " bindService() -- onSuccess(). --> VoipCallActivity.startActivity(code) forceJump = true");
        Intent videoCaptureIntent = new Intent(runnable.context, VoipCallActivity.class);
        videoCaptureIntent.putExtra("isForceJump", true);
        videoCaptureIntent.putExtra("msgId", runnable.service.alarmId);
        videoCaptureIntent.putExtra("access_id", runnable.service.accessId);
        videoCaptureIntent.putExtra("uuid", runnable.service.devId);
        videoCaptureIntent.putExtra("huaweiId", runnable.service.huaweiId);
        videoCaptureIntent.putExtra("deviceName", runnable.service.deviceName);
        videoCaptureIntent.putExtra("accountType", 7);
        videoCaptureIntent.putExtra("token", "");
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
        // Activity, and EXCLUDE_FROM_RECENTS keeps the call screen out of the recents list.
        videoCaptureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // With an empty accessId the intent is built but never sent, though the device id above
        // has already been stored.
        if (!TextUtils.isEmpty(runnable.service.accessId)){
            Log.i(RemoteControlService.TAG, "onSuccess: startActivity VOIP activity");
            runnable.context.startActivity(videoCaptureIntent);
        } else {
            Log.e(RemoteControlService.TAG, " bindService() -- onSuccess(). --> alarmId为空不启动 ");
        }

    }

    @Override
    public void onFailure(int code, String msg, String value) {
        Log.e(RemoteControlService.TAG, "voipCall()   bindService failure");
        DeviceLogReportCache.getInstance().setVoipLogCache("RemoteControlService  --> voipCall()   bindService failure i : " + code + "s : " + msg);
    }
}
