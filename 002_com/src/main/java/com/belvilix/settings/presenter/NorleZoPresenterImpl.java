/*
 * Reads and sets a device's NorleZo status with device SDK commands on channel 1. The command
 * target comes from the DeviceCache entry for the given id. Results are observed on the main
 * thread and passed to NorleZoView. Errors from either call go to onMotionError: a
 * PlatformApiError sends its error description, and any other throwable sends its toString text.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.SetNorleZoStatusRequest;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.settings.configure.view.NorleZoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NorleZoPresenterImpl implements NorleZoPresenter{

    /**
     * Callbacks call this view without a null check, so it must stay non-null for as long as
     * requests may complete.
     */
    private NorleZoView norleZoView;

    public NorleZoPresenterImpl(NorleZoView view){
        this.norleZoView=view;
    }
    @Override
    public void getNorleZoStatus(String deviceId) {
        // The device must already be in DeviceCache; getCmdDeviceInfo is called on it directly, so
        // a missing entry throws NullPointerException here before any command is sent.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        GetNorleZoStatusRequest request = new GetNorleZoStatusRequest();
        request.setCh_no(1);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getNorleZoStatus(deviceInfo,request)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetNorleZoStatusResponse>() {
                    @Override
                    public void call(GetNorleZoStatusResponse getNorleZoStatusResponse) {
                        // A null response is ignored and the view receives no callback at all.
                        if (getNorleZoStatusResponse != null){
                            norleZoView.onGetNorleZoStatus(getNorleZoStatusResponse.getNorleZoStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // PlatformApiError carries a readable description; any other throwable
                        // falls back to its toString text, which includes the class name.
                        if (e instanceof PlatformApiError){
                            norleZoView.onMotionError(((PlatformApiError) e).getErrorDescription());
                        }else {
                            norleZoView.onMotionError(e.toString());
                        }
                    }
                });

    }

    @Override
    public void setNorleZoStatus(String deviceId, final NorleZoStatus status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // As in the getter, the device must already be cached, or this dereference throws before
        // the request is built.
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        SetNorleZoStatusRequest request = new SetNorleZoStatusRequest();
        request.setCh_no(1);
        // The NorleZoStatus value is put into the request unchanged; the view is not told which
        // status was set.
        request.setStatus(status);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().setNorleZoStatus(deviceInfo,request)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // Any completed command counts as success; the response's contents are not
                        // examined.
                        norleZoView.onSetNorleZoStatus();


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e instanceof PlatformApiError){
                            norleZoView.onMotionError(((PlatformApiError) e).getErrorDescription());
                        }else {
                            norleZoView.onMotionError(e.toString());
                        }


                    }
                });

    }
}
