/*
 * Controls a smart curtain motor: it can start motor initialisation, set the state of a track, and
 * read back the state of its tracks. Each call first checks that a device of this product type is
 * installed. If none is, it returns an Observable that fails with NotInstalledDeviceException and
 * sends nothing. The two control calls go through the IoT run-command service, addressed by the
 * hub and sub-device ids. The read goes through the report-data service, addressed by the device
 * id. Each reply is wrapped in its result class, and handle() is run on it inside map before it
 * reaches subscribers.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SmartCurtainFunc extends BaseFunc {

    public SmartCurtainFunc() {
        super(ProductType.SMART_CURTAIN);
    }


    /**
     * 控制电机初始化
     */
    public Observable<ControlInitCurtainResult> controlInitCurtain(int deviceId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Motor initialisation takes no values, so the value list and the three trailing arguments
        // are all null.
        return Velravik.get().getIotDeviceService().iotRunCmd(deviceId, mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_MOTOR_INIT.getCmd(), mDevice.getSubDeviceId(), null,
                null, null, null)
                .map(new Function<IotRunCmdResult, ControlInitCurtainResult>() {
                    @Override
                    public ControlInitCurtainResult apply(IotRunCmdResult iotRunCmdResult) {
                        ControlInitCurtainResult controlInitCurtainResult = new ControlInitCurtainResult(iotRunCmdResult);
                        controlInitCurtainResult.handle();
                        return controlInitCurtainResult;
                    }
                });
    }

    /**
     * 控制轨道状态
     */
    public Observable<ControlCurtainStateResult> controlCurtainState(int deviceId, int controlledTrackNo,
                                                                     CurtainTrack.TrackState trackState,
                                                                     int trackStateValue) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The list is built in the same order that the result classes split back into groups of
        // three: track number, state code, state value. For example, track 2 with a state whose
        // code is 1 and value 50 gives [2, 1, 50].
        List<Long> controlList = new ArrayList<>();
        controlList.add(new Long(controlledTrackNo));
        // trackState must not be null, since getState() is called on it.
        controlList.add(new Long(trackState.getState()));
        controlList.add(new Long(trackStateValue));
        // Only the value list is filled, and the three trailing arguments are null.
        return Velravik.get().getIotDeviceService().iotRunCmd(deviceId, mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_CURTAIN_STATE.getCmd(), mDevice.getSubDeviceId(), controlList,
                null, null, null)
                .map(new Function<IotRunCmdResult, ControlCurtainStateResult>() {
                    @Override
                    public ControlCurtainStateResult apply(IotRunCmdResult iotRunCmdResult) {
                        ControlCurtainStateResult controlCurtainStateResult = new ControlCurtainStateResult(iotRunCmdResult);
                        controlCurtainStateResult.handle();
                        return controlCurtainStateResult;
                    }
                });
    }

    /**
     * 获取窗帘状态
     */
    public Observable<ObtainCurtainStateResult> obtainCurtainState(int deviceId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The read sends no values. ObtainCurtainStateResult splits the reported longs into
        // CurtainTrack objects, three values per track.
        return Velravik.get().getIotDeviceService().getDeviceReportData(deviceId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_CURTAIN_STATE.getCmd())
                .map(new Function<GetDeviceReportDataResult, ObtainCurtainStateResult>() {
                    @Override
                    public ObtainCurtainStateResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainCurtainStateResult obtainCurtainStateResult = new ObtainCurtainStateResult(getDeviceReportDataResult);
                        obtainCurtainStateResult.handle();
                        return obtainCurtainStateResult;
                    }
                });
    }
}
