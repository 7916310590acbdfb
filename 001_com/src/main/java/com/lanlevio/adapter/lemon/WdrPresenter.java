package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.GetSensorModeRequest;
import com.velravik.sdk.device.service.request.SetSensorModeRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads and writes the sensor (HDR) mode of channel 1. Results reach the listener on the main
 * thread: SET_SENSOR_MODE with the response code, GET_SENSOR_MODE with the mode.
 */
public class WdrPresenter {
    public static final int SET_SENSOR_MODE = 10;
    public static final int GET_SENSOR_MODE = 20;

    public interface OnCmdListener {
        void onCmdFail(int cmd, Object object);

        void onCmdSuccess(int cmd, Object object);
    }

    public final OnCmdListener listener;

    public WdrPresenter(OnCmdListener listener) {
        this.listener = listener;
    }

    public void getSensorMode(String deviceId) {
        GetSensorModeRequest req = new GetSensorModeRequest();
        req.setCh_no(1);
        SdkManager.get().command().getSenSorMode(DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onCmdSuccess(GET_SENSOR_MODE, response.getMode()),
                        throwable -> listener.onCmdFail(GET_SENSOR_MODE, throwable));
    }

    public void setSensorMode(String deviceId, int mode) {
        SetSensorModeRequest req = new SetSensorModeRequest();
        req.setCh_no(1);
        req.setMode(mode);
        SdkManager.get().command().setSenSorMode(DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onCmdSuccess(SET_SENSOR_MODE, response.getCode()),
                        throwable -> listener.onCmdFail(SET_SENSOR_MODE, throwable));
    }
}
