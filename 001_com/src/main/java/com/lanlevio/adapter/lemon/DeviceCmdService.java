package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.PtzPositionRequest;
import com.velravik.sdk.device.service.response.PtzPositionResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The pan/tilt commands of the live controls (channel 1 unless given), as Observables for the
 * caller to subscribe.
 */
public class DeviceCmdService {

    /** The image flip state, from the device cache when known. */
    public Observable<FlipType> getFlipType(String deviceId) {
        return DeviceCommandUtils.getFlipFirstCache(deviceId);
    }

    public Observable<BaseCmdResponse> sendPtz(String deviceId, PTZ ptz) {
        PtzCtrlRequest req = new PtzCtrlRequest();
        req.setCh_no(1);
        req.setCode(ptz);
        return SdkManager.get().command().ptzCtrl(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), req);
    }

    public Observable<PtzPositionResponse> getPtzPosition(String deviceId) {
        return SdkManager.get().command().ptzPosition(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), new PtzPositionRequest(1));
    }

    public Observable<BaseCmdResponse> ptzCtrlByAbsoluteAngle(String deviceId, int channel, int pan, int tilt) {
        return DeviceCommandUtils.ptzMoveAbsolute(deviceId, channel, pan, tilt);
    }
}
