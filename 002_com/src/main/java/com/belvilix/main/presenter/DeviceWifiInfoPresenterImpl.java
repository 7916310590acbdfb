/*
 * Fetches a device's Wi-Fi information for a view. It looks the device up in the shared device
 * cache, sends a Wi-Fi info command built from the requested number, and hands either the response
 * or the error to the view on the Android main thread. A device that is not in the cache is
 * reported to the view's error callback at once, and no command is sent.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetDeviceWifiInfoRequest;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.main.view.DeviceWifiInfoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceWifiInfoPresenterImpl extends BasePresenter<DeviceWifiInfoView> implements DeviceWifiInfoPresenter {
    private static final String TAG = "DeviceWifiInfoPresenterImpl";

    public DeviceWifiInfoPresenterImpl(DeviceWifiInfoView view) {
        super(view);
    }

    @Override
    public void getDeviceWifiInfo(String deviceId, int number) {
        Log.d(TAG, "getDeviceWifiInfo, device " + deviceId + ",number=" + number);
        // The lookup is by id only. On a cache miss the NullPointerException is passed to the view
        // rather than thrown, so callers get both kinds of failure through the same error
        // callback.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "getDeviceWifiInfo, device == null " + deviceId);
            getView().onGetDeviceWifiInfoError(new NullPointerException("device for given device id is null"));
            return;
        }

        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        GetDeviceWifiInfoRequest request = new GetDeviceWifiInfoRequest(number);

        // The SDK command stream is bridged to an RxJava 1 observable so the v1 main-thread
        // scheduler can be applied, which means both callbacks touch the view only on the UI
        // thread. The returned Subscription is not kept, so nothing here can unsubscribe the
        // request.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .getDeviceWifiInfo(deviceInfo, request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceWifiInfoResponse>() {
                    @Override
                    public void call(GetDeviceWifiInfoResponse response) {
                        Log.d(TAG, "getDeviceWifiInfo, command success");
                        ((DeviceWifiInfoView) getView()).onGetDeviceWifiInfo(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getDeviceWifiInfo, command failed", throwable);
                        ((DeviceWifiInfoView) getView()).onGetDeviceWifiInfoError(throwable);
                    }
                });
    }
}
