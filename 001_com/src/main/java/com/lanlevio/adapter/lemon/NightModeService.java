package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.IRNightMode;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;
import com.velravik.sdk.device.service.response.SetJsonInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;

import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Pair;

/**
 * Night (IR) mode and sensitivity of both lenses of a dual-lens device, over the JSON command
 * path used by IrNightPresenter (read cmd_type 402, write cmd_type 401).
 */
public class NightModeService {

    /** Channel 1 then channel 2, each as (mode, sensitivity). */
    public Observable<List<Pair<IRNightMode, Integer>>> getIrNightModes(String deviceId) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        return Observable.zip(getIrNightMode(cmdDeviceInfo, 1), getIrNightMode(cmdDeviceInfo, 2),
                (first, second) -> Arrays.asList(first, second));
    }

    private Observable<Pair<IRNightMode, Integer>> getIrNightMode(CmdDeviceInfo cmdDeviceInfo, int channel) {
        GetJsonInfoRequest request = new GetJsonInfoRequest();
        request.setJson("{\"ch_no\":" + channel + "}");
        request.setCmd_type(402);
        return Velravik.get().getDeviceSdk().command().getJsonInfo(cmdDeviceInfo, request)
                .map((GetJsonInfoResponse response) -> new Pair<>(
                        IRNightMode.getIRNightMode(response.getIntJsonElement("mode")),
                        response.getIntJsonElement("sensitivity")));
    }

    /** level is the sensitivity sent with the mode. */
    public Observable<SetJsonInfoResponse> setIrNightMode(int channel, IRNightMode status, CmdDeviceInfo cmdDeviceInfo, int level) {
        SetJsonInfoRequest request = new SetJsonInfoRequest();
        request.setJson("{\"ch_no\":" + channel + ",\"mode\": " + status.intVal() + ",\"sensitivity\": " + level + "}");
        request.setCmd_type(401);
        return Velravik.get().getDeviceSdk().command().setJsonInfo(cmdDeviceInfo, request);
    }
}
