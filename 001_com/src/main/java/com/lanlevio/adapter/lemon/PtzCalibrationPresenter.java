/*
 * Queries and starts automatic PTZ calibration on a cached device through the SDK command
 * interface, and maps each reply to an AutomaticCalibrationStatus for the AutoCalibrationCallback
 * given to the constructor. Both methods do nothing at all, not even a callback, when the device
 * id is not in DeviceCache. Replies are observed on the Android main thread, so the callback runs
 * there. Status queries report through onCalibrationStarted, while the trigger reports through
 * onCalibrationFinished.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class PtzCalibrationPresenter implements IPtzCalibrationPresenter {
    /**
     * Gets every status mapping from both methods; it is set only by the constructor and never
     * checked for null.
     */
    private AutoCalibrationCallback view;

    public PtzCalibrationPresenter(AutoCalibrationCallback view) {
        this.view = view;
    }


    @Override
    public void queryCalibrationStatus(String deviceId) {
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
            GetPtzCalibStatusRequest request = new GetPtzCalibStatusRequest();
            // Uses channel 0 when the product feature reports a double device and channel 1
            // otherwise; startCalibration picks the channel the same way.
            request.setCh_no(ProductFeature.get().isDoubleDev() ? 0 : 1);
            Velravik.get().getDeviceSdk().command()
                    .getPtzCalibStatus(deviceInfo, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetPtzCalibStatusResponse>() {
                        @Override
                        public void accept(GetPtzCalibStatusResponse ptzCalibStatusResponse) throws Throwable {
                            // Status 1 means calibration is under way; every other value,
                            // including 0, is reported as COMPLETED.
                            if (1 == ptzCalibStatusResponse.getStatus()) {
                                view.onCalibrationStarted(AutomaticCalibrationStatus.DOING);
                            } else {
                                view.onCalibrationStarted(AutomaticCalibrationStatus.COMPLETED);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // Any failure of the query, whatever its type, maps to ERROR.
                            view.onCalibrationStarted(AutomaticCalibrationStatus.ERROR);
                        }
                    });
        }
    }

    @Override
    public void startCalibration(String deviceId) {
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
            TriggerPtzCalibRequest request = new TriggerPtzCalibRequest();
            request.setCh_no(ProductFeature.get().isDoubleDev() ? 0 : 1);
            // The trigger is always sent with mode 0.
            request.setMode(0);
            Velravik.get().getDeviceSdk().command()
                    .triggerPtzCalib(deviceInfo, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse response) throws Throwable {
                            // The operation is reported for the device before the view hears of
                            // it, and success maps to DOING because the call only starts
                            // calibration.
                            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.PTZ);
                            view.onCalibrationFinished(AutomaticCalibrationStatus.DOING);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Throwable {
                            // BaseCmdResponse errors are mapped by code. Other throwables are
                            // reported as ERROR.
                            if (e instanceof BaseCmdResponse) {
                                LogUtil.d("registerPanorama","ptzControl "+ e.getMessage());
                                // error code 20183 is still reported as calibration in progress
                                if (((BaseCmdResponse) e).getCode() == 20183) {
                                    view.onCalibrationFinished(AutomaticCalibrationStatus.DOING);
                                } else {
                                    view.onCalibrationFinished(AutomaticCalibrationStatus.ERROR);
                                }
                            } else {
                                view.onCalibrationFinished(AutomaticCalibrationStatus.ERROR);
                            }
                        }
                    });

        }
    }
}
