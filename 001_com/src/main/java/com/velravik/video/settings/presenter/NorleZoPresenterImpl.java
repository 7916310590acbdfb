/*
 * Reads and changes the NorleZo status of a cached device on channel 1, and reports the outcome to
 * the NorleZoView given at construction. Both methods look up the device's CmdDeviceInfo in
 * DeviceCache by uid and build a request. They send it through the device SDK's command service
 * and observe the reply on the Android main thread, so every view callback runs there. A
 * successful read goes to onGetNorleZoStatus and a successful write to onSetNorleZoStatus. A
 * failure of either call goes to onMotionError.
 */
package com.velravik.video.settings.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.SetNorleZoStatusRequest;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.settings.NorleZoView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class NorleZoPresenterImpl implements NorleZoPresenter {

    /**
     * Receives every result and error. It is set once in the constructor and is only used from the
     * main-thread callbacks.
     */
    private NorleZoView norleZoView;

    public NorleZoPresenterImpl(NorleZoView norleZoView) {
        this.norleZoView = norleZoView;
    }

    @Override
    public void getNorleZoStatus(String uid) {
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(uid).getCmdDeviceInfo();
        GetNorleZoStatusRequest getNorleZoStatusRequest = new GetNorleZoStatusRequest();
        // Only channel 1 is ever queried, and the set request below targets the same channel.
        getNorleZoStatusRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getNorleZoStatus(deviceInfo, getNorleZoStatusRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetNorleZoStatusResponse>() {
                    @Override
                    public void accept(GetNorleZoStatusResponse getNorleZoStatusResponse) {
                        // A null response is dropped without telling the view, so it gets neither
                        // a status nor an error.
                        if (null != getNorleZoStatusResponse) {
                            norleZoView.onGetNorleZoStatus(getNorleZoStatusResponse.getNorleZoStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Platform errors carry a description meant for display. Any other
                        // Throwable is reported by its toString text.
                        if (throwable instanceof PlatformApiError) {
                            norleZoView.onMotionError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            norleZoView.onMotionError(throwable.toString());
                        }
                    }
                });
    }

    @Override
    public void setNorleZoStatus(String uid, NorleZoStatus norleZoStatus) {
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(uid).getCmdDeviceInfo();
        SetNorleZoStatusRequest setNorleZoStatusRequest = new SetNorleZoStatusRequest();
        setNorleZoStatusRequest.setCh_no(1);
        // The status is passed through exactly as the caller gave it.
        setNorleZoStatusRequest.setStatus(norleZoStatus);
        Velravik.get().getDeviceSdk().command().setNorleZoStatus(deviceInfo, setNorleZoStatusRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // The reply body is not read; only its arrival is reported, as a call with
                        // no arguments.
                        norleZoView.onSetNorleZoStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            norleZoView.onMotionError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            norleZoView.onMotionError(throwable.toString());
                        }
                    }
                });
    }
}
