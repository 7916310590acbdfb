package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruiseConfPacket;
import com.google.gson.Gson;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.json.JsonCmdCode;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;

import io.reactivex.rxjava3.core.Observable;

/**
 * A channel's cruise settings of a dual-lens device (JSON command GET_TIME_CRUISE_CONFIG, whose
 * body is a CruiseConfPacket: one entry per cruise mode), for the live controls and settings.
 */
public class CruiseService {

    public Observable<CruiseConfPacket> getCruiseConfPacket(int channel, String deviceId) {
        GetJsonInfoRequest request = new GetJsonInfoRequest();
        request.setJson("{\"ch_no\":" + channel + "}");
        request.setCmd_type(JsonCmdCode.GET_TIME_CRUISE_CONFIG);
        return Velravik.get().getDeviceSdk().command()
                .getJsonInfo(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
                .map(response -> new Gson().fromJson(response.getJson(), CruiseConfPacket.class));
    }

    public Observable<CruiseConfPacket> fetchCruiseConf(int channel, String deviceId) {
        return getCruiseConfPacket(channel, deviceId);
    }

    /** The timed-cruise switch is the status of the link entry (CruiseConfPacket.linkModeStatus). */
    public Observable<CruiseConfPacket> getTimeCruiseSwitch(int channel, String deviceId) {
        return getCruiseConfPacket(channel, deviceId);
    }
}
