/*
 * Fetches the alarm settings of one device channel through the device SDK and keeps the latest
 * response in a field. The device is looked up in DeviceCache first; an unknown ID ends the call
 * with no request and no view callback. The SDK command is converted with RxBridge.toV1 and handed
 * to perform() with a success handler and an error handler, and errors are only logged.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.pro.contract.SecurityContract;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.rxhelper.RxBridge;

public class SecurityPresenterImpl extends BasePresenter<SecurityContract.SecurityView>
        implements SecurityContract.SecurityPresenter {
    private static final String TAG = "SecurityPresenterImpl";
    /**
     * Last alarm response received; null until the first successful load, then replaced by each
     * later one.
     */
    GetAlarmResponse alarmInfo;

    public SecurityPresenterImpl(SecurityContract.SecurityView contractView) {
        super(contractView);
    }

    @Override
    public void loadSecurityState(String deviceID, int chanelId) {
        Device device = DeviceCache.getInstance().getDevice(deviceID);
        if (device == null) {
            return;
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        // Only the channel number is set on the request.
        getAlarmRequest.setCh_no(chanelId);
        perform(RxBridge.toV1(Velravik.get().getDeviceSdk().
                        command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)),
                this::onGetAlarmResponseSuccess, throwable -> {
                    Log.e(TAG,
                            "getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)", throwable);
                });
    }

    /**
     * Maps an alarm level to a string resource ID; Close and any level not listed both map to the
     * "close" string.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel){
        int strId = 0;
        switch(alarmLevel){
            case Close:
                strId = R.string.alarm_level_close;
                break;
            case Low:
                strId = R.string.alarm_level_low;
                break;
            case Medium:
                strId = R.string.alarm_level_medium;
                break;
            case High:
                strId = R.string.alarm_level_high;
                break;
            default:
                strId = R.string.alarm_level_close;
                break;
        }
        return strId;
    }

    private void onGetAlarmResponseSuccess(GetAlarmResponse getAlarmResponse) {
        alarmInfo = getAlarmResponse;
        getAlarmResponse.getMotion_detection();
    }
}
