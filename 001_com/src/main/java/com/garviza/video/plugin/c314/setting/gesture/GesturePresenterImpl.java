/*
 * Reads and writes a device's gesture call mode through device commands and reports the outcome to
 * an IGestureView on the main thread. Both methods look up the Device in DeviceCache by id and
 * send a command built from its command device info. The getter sets channel number 1 on its
 * request, and the setter sends the mode it was given. A successful set reports back the requested
 * mode, not a value read from the device.
 */
package com.garviza.video.plugin.c314.setting.gesture;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetGestureCallStatusRequest;
import com.velravik.sdk.device.service.request.SetGestureCallStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class GesturePresenterImpl implements IGesturePresenter {
    private IGestureView iGestureView;
    public GesturePresenterImpl(IGestureView iGestureView) {
        this.iGestureView = iGestureView;
    }

    @Override
    public void getGestureCallStatus(String deviceId) {
        // The result of getDevice is used without a check, so the id must already be in
        // DeviceCache.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetGestureCallStatusRequest request =new GetGestureCallStatusRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getGestureCallStatus(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getGestureCallStatusResponse -> {
                            // The success callbacks skip the view call when the view is null.
                            if (iGestureView != null) {
                                iGestureView.onGetGestureCallStatus(getGestureCallStatusResponse.getMode());
                            }
                        },
                        throwable -> {
                            // Read errors are reported as the exception message prefixed with
                            // "get=".
                            iGestureView.onGestureFail("get=" + throwable.getMessage());
                        });
    }

    @Override
    public void setGestureCallStatus(String  deviceId, int mode) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        SetGestureCallStatusRequest request = new SetGestureCallStatusRequest();
        request.setMode(mode);
        Velravik.get().getDeviceSdk().command()
                .setGestureCallStatus(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseCmdResponse -> {
                            if (iGestureView != null) {
                                iGestureView.onSetGestureStatus(mode);
                            }
                        },
                        throwable -> {
                            // Write errors send throwable.toString(), which includes the exception
                            // class name, unlike the read path's message-only text.
                            iGestureView.onGestureFail(throwable.toString());
                        });
    }
}
