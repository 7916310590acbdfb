/*
 * Fetches a device's gesture-call status. getGestureCallStatus takes the device from DeviceCache,
 * sends a GetGestureCallStatusRequest through the device SDK's command() interface, and hands the
 * response's mode to the view. On error it passes a message prefixed with "get=" instead. Both
 * callbacks skip a detached view.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.c314.setting.pro.contract.GestureContract;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetGestureCallStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class GesturePresenterImpl extends BasePresenter<GestureContract.GestureView> implements GestureContract.GesturePresenter {

    public GesturePresenterImpl(GestureContract.GestureView view) {
        super(view);
    }

    @Override
    public void getGestureCallStatus(final String deviceId) {
        // The device must already be in the cache, since its getCmdDeviceInfo() addresses the
        // command.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetGestureCallStatusRequest request = new GetGestureCallStatusRequest();
        request.setCh_no(1);
        // No subscribeOn is set, so the request runs on whatever scheduler the SDK call uses; only
        // delivery of the result is moved to the main thread.
        Velravik.get().getDeviceSdk().command().getGestureCallStatus(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() != null) {
                        getView().onGetGestureCallStatus(response.getMode());
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().onGestureFail("get=" + e.getMessage());
                    }
                });
    }


}
