package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;

/**
 * A channel's timed cruise plan through the device's GetCruisePlan / SetCruisePlan commands,
 * without a screen to report to.
 */
public class CruisePlanServiceImpl implements CruisePlanService {
    public static final String TAG = "CruisePlanService";

    /** The device has no command to delete a plan; nothing is sent. */
    @Override
    public void deleteCruisePlan(String deviceId, int channel) {
        Log.w(TAG, "deleteCruisePlan: no device command, channel=" + channel);
    }

    @Override
    public void setCruisePlan(String deviceId, int channel, CruisePlan plan) {
        SetCruisePlanRequest request = new SetCruisePlanRequest();
        request.setCruisePlan(plan);
        request.setCh_no(channel);
        Velravik.get().getDeviceSdk().command()
                .setCruisePlan(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
                .subscribe(response -> Log.i(TAG, "setCruisePlan success"),
                        e -> Log.e(TAG, "setCruisePlan failed err=" + LogUtil.codeOf(e)));
    }

    @Override
    public Observable<GetCruisePlanResponse> getCruisePlan(String deviceId, int channel) {
        GetCruisePlanRequest request = new GetCruisePlanRequest();
        request.setCh_no(channel);
        return Velravik.get().getDeviceSdk().command()
                .getCruisePlan(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request);
    }
}
