/*
 * Fetches one device's magnet state through the SDK's IoT device service and passes it to the view
 * given to the constructor. The reply is observed on the Android main thread, so the view can
 * update its widgets directly inside the callback. If a NotSupportFuncException is raised while
 * the request is being built, it is caught and its stack trace printed, and the view is not
 * called.
 */
package com.velravik.video.sensor.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sensor.view.ISensorView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SensorPresenterImpl implements ISensorPresenter {

    /**
     * Receives every fetched state. It is set once, in the constructor.
     */
    ISensorView sensorView;

    public SensorPresenterImpl(ISensorView sensorView) {
        this.sensorView = sensorView;
    }

    @Override
    public void obtainMagnetState(Device device) {
        try {
            Velravik.get()
                    .getIotDeviceService()
                    .getMagnetFunc(device)
                    .obtainMagnetState(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ObtainMagnetStateResult>() {
                        @Override
                        public void accept(ObtainMagnetStateResult obtainMagnetStateResult) {
                            sensorView.showMagnetState(obtainMagnetStateResult.getMagnetStatus());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }
}
