package com.lanlevio.adapter.lemon;

import com.garviza.ipcdouble.beans.setting.GuardPlanDetailV2;
import com.garviza.ipcdouble.beans.setting.GuardPlanDetailWrapper;
import com.google.gson.Gson;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.json.JsonCmdCode;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.response.SetJsonInfoResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The house-guard (alarm) time plan of a dual-lens device over the JSON commands
 * GET_ALARM_TIME_PLAN / SET_ALARM_TIME_PLAN; the body is {"plan_arrays":[{ch_no, sg_plans}]}.
 */
public class GuardPlanService {

    /** The plan of the channel; an empty plan when the device has none. */
    public Observable<GuardPlanDetailV2> getGuardPlan(String deviceId, int channel) {
        GetJsonInfoRequest request = new GetJsonInfoRequest();
        request.setJson("{\"ch_no\":" + channel + "}");
        request.setCmd_type(JsonCmdCode.GET_ALARM_TIME_PLAN);
        return Velravik.get().getDeviceSdk().command()
                .getJsonInfo(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
                .map(response -> {
                    GuardPlanDetailWrapper wrapper = new Gson().fromJson(response.getJson(), GuardPlanDetailWrapper.class);
                    if (wrapper == null || wrapper.getPlanWrapper().isEmpty()) {
                        GuardPlanDetailV2 empty = new GuardPlanDetailV2();
                        empty.setChannel(channel);
                        return empty;
                    }
                    for (GuardPlanDetailV2 plan : wrapper.getPlanWrapper()) {
                        if (plan.getChannel() == channel) return plan;
                    }
                    return wrapper.getPlanWrapper().get(0);
                });
    }

    public Observable<SetJsonInfoResponse> setGuardPlan(String deviceId, GuardPlanDetailV2 plan) {
        GuardPlanDetailWrapper wrapper = new GuardPlanDetailWrapper();
        wrapper.getPlanWrapper().add(plan);
        SetJsonInfoRequest request = new SetJsonInfoRequest();
        request.setJson(new Gson().toJson(wrapper));
        request.setCmd_type(JsonCmdCode.SET_ALARM_TIME_PLAN);
        return Velravik.get().getDeviceSdk().command()
                .setJsonInfo(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request);
    }
}
