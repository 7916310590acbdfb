/*
 * Runs automatic pan-tilt calibration on a device through the SDK command channel and reports the
 * outcome to an AutomaticCalibrationview. Both methods look the device up in DeviceCache and build
 * a request for channel 1. They send it and observe the result on the Android main thread, so view
 * callbacks run on the UI thread. Every outcome is mapped to an AutomaticCalibrationStatus value.
 * If the device is not cached, neither method sends anything or calls the view. The trigger call
 * only ever reports DOING; COMPLETED can come only from a later status query.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.request.TriggerPtzCalibRequest;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class AutomaticCalibrationPresenterImpl implements AutomaticCalibrationPresenter {
    /**
     * Receives every result on the main thread; it is held for the presenter's lifetime.
     */
    private AutomaticCalibrationview automaticCalibrationview;

    public AutomaticCalibrationPresenterImpl(AutomaticCalibrationview automaticCalibrationview) {
        this.automaticCalibrationview = automaticCalibrationview;
    }

    @Override
    public void getAutomaticCalibrationStatus(String deviceId) {
        // An uncached device is silently skipped, so the view gets no callback at all and must not
        // wait for one.
        if(DeviceCache.getInstance().getDevice(deviceId)!=null){
            CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
            GetPtzCalibStatusRequest request = new GetPtzCalibStatusRequest();
            // Calibration is always queried on channel 1, whatever channels the device has.
            request.setCh_no(1);
            Velravik.get().getDeviceSdk().command().getPtzCalibStatus(cmdToken, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetPtzCalibStatusResponse>() {
                        @Override
                        public void accept(GetPtzCalibStatusResponse getPtzCalibStatusResponse) {
                            // Only status 1 means calibration is still running. Any other value,
                            // including 0 or an unexpected number, is shown as COMPLETED.
                            if(getPtzCalibStatusResponse.getStatus()==1){
                                automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                            }else {
                                automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.COMPLETED);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Every failure, whatever its cause, collapses to ERROR with no detail
                            // passed on.
                            automaticCalibrationview.onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus.ERROR);
                        }
                    });
        }

    }

    @Override
    public void setAutomaticCalibrationStatus(String deviceId) {
        if(DeviceCache.getInstance().getDevice(deviceId)!=null){
            CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
            TriggerPtzCalibRequest request = new TriggerPtzCalibRequest();
            // The trigger targets channel 1 with mode fixed at 0 on every call.
            request.setCh_no(1);
            request.setMode(0);
            Velravik.get().getDeviceSdk().command().triggerPtzCalib(cmdToken, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                            // An accepted trigger means calibration has started, not finished, so
                            // the view gets DOING and must poll getAutomaticCalibrationStatus for
                            // completion.
                            automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            // Only BaseCmdResponse errors carry a code to check; any other
                            // failure is reported as ERROR.
                            if(error instanceof BaseCmdResponse) {
                                BaseCmdResponse response = (BaseCmdResponse) error;
                                LogUtil.d("registerPanorama", "ptzControl " + error.getMessage());
                                // A command error with code 20183 is shown exactly like success.
                                // For example, code 20183 gives DOING, while any other code such
                                // as 20184 gives ERROR.
                                if (response.getCode() == 20183) {
                                    automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.DOING);
                                }
                                else{
                                    automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.ERROR);
                                }
                            } else {
                                automaticCalibrationview.onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus.ERROR);
                            }
                        }
                    });
        }
    }
}
