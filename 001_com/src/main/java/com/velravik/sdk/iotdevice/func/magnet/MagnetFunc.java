/*
 * Reads the state that a door magnet device reports. obtainMagnetState first checks that a device
 * of this product type is installed. If none is, it returns an Observable that errors, and no
 * request is made. Otherwise it asks the IoT device service for the report data of the
 * magnet-state command. It then maps the reply into an ObtainMagnetStateResult, running handle()
 * on it before the result reaches subscribers.
 */
package com.velravik.sdk.iotdevice.func.magnet;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class MagnetFunc extends BaseFunc {
    public MagnetFunc() {
        super(ProductType.DOOR_MAGNET);
    }

    /**
     * 获取门磁状态。
     *
     * @return {@link ObtainMagnetStateResult}
     * @see ObtainMagnetStateResult
     */
    public Observable<ObtainMagnetStateResult> obtainMagnetState(int deviceId) {
        // The not-installed case fails through the stream instead of by throwing, so callers see
        // it in onError.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The query is keyed by mDevice's own device id, not by a hub or sub-device id.
        return Velravik.get().getIotDeviceService().getDeviceReportData(deviceId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_MAGNET_STATE.getCmd())
                .map(new Function<GetDeviceReportDataResult, ObtainMagnetStateResult>() {
                    @Override
                    public ObtainMagnetStateResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainMagnetStateResult obtainMagnetStateResult = new ObtainMagnetStateResult(getDeviceReportDataResult);
                        obtainMagnetStateResult.handle();
                        return obtainMagnetStateResult;
                    }
                });
    }
}
