/*
 * Drives a sensor door bell: one call sets its ring status and the other reads it back. Both first
 * check that a device of this product type is installed. If none is, they return an Observable
 * that errors with NotInstalledDeviceException before any request is made. Setting goes through
 * the IoT run-command call, addressed by hub and sub-device id. Reading goes through the
 * report-data call, addressed by the device id. Each raw reply is wrapped in its result type and
 * handle() is run on it inside map, so subscribers receive the wrapped result.
 */
package com.velravik.sdk.iotdevice.func.sensorbell;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ControlRingStatusResult;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ObtainRingStatusResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 招呼铃，包括：
 * 1.设置铃声状态
 * 2.获取铃声状态
 */
public class SensorBellFunc extends BaseFunc {

    public SensorBellFunc() {
        super(ProductType.SENSOR_BELL);
    }

    /**
     * 控制铃声状态
     * @return {@link ControlRingStatusResult}
     */
    public Observable<ControlRingStatusResult> controlRingStatus(int deviceId, RingStatus ringStatus) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The command carries a single value, the numeric status of ringStatus. ringStatus must
        // not be null, or the call to getStatusValue() throws.
        List<Long> controlValues = new ArrayList<>();
        controlValues.add(Long.valueOf(ringStatus.getStatusValue()));
        // Addressed by the hub id plus the sub-device id, and the three arguments after the value
        // list are left null.
        return Velravik.get().getIotDeviceService().iotRunCmd(deviceId, mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_SENSOR_DOOR_BELL.getCmd(),
                mDevice.getSubDeviceId(),
                controlValues, null,
                null, null)
        .map(new Function<IotRunCmdResult, ControlRingStatusResult>() {
            @Override
            public ControlRingStatusResult apply(IotRunCmdResult iotRunCmdResult) {
                ControlRingStatusResult controlRingStatusResult = new ControlRingStatusResult(iotRunCmdResult);
                controlRingStatusResult.handle();
                return controlRingStatusResult;
            }
        });
    }

    /**
     * 获取当前铃声状态
     * @return {@link ObtainRingStatusResult}
     */
    public Observable<ObtainRingStatusResult> obtainRingStatus(int deviceId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Unlike the control call, the read is keyed by mDevice's own device id.
        return Velravik.get().getIotDeviceService().getDeviceReportData(deviceId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_SENSOR_DOOR_BELL.getCmd())
                .map(new Function<GetDeviceReportDataResult, ObtainRingStatusResult>() {
                    @Override
                    public ObtainRingStatusResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainRingStatusResult obtainRingStatusResult = new ObtainRingStatusResult(getDeviceReportDataResult);
                        obtainRingStatusResult.handle();
                        return obtainRingStatusResult;
                    }
                });
    }


}
