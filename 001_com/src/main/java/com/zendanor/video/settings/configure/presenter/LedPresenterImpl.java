/*
 * Reads and writes a device's LED status through the SDK command channel, always on channel 1.
 * Each method fetches the device's command info from DeviceCache, sends its request and observes
 * the response on the Android main thread. LED results and errors go to a Ledview. Read errors
 * carry a "get=" prefix so the shared onLedError callback can tell them from write errors.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.view.Ledview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Led灯
 *
 */

public class LedPresenterImpl implements LedPresenter {

    /**
     * The sole receiver of LED results and errors; every callback runs on the main thread.
     */
    private Ledview ledview;

    public LedPresenterImpl(Ledview ledview) {
        this.ledview = ledview;
    }

    @Override
    public void getLedStatus(String deviceId) {
        // The cached device is dereferenced with no null check, unlike the guarded lookups in the
        // other presenters.
        CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        GetLedStatusRequest request = new GetLedStatusRequest();
        request.setCh_no(1);
        // observeOn moves the callbacks onto the main thread, so the view may touch its widgets
        // directly.
        Velravik.get().getDeviceSdk().command().getLedStatus(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetLedStatusResponse>() {
                    @Override
                    public void accept(GetLedStatusResponse getLedStatusResponse) {
                        // A null response triggers neither onGetLedStatus nor onLedError, so the
                        // view hears nothing back.
                        if(getLedStatusResponse!=null) {
                            ledview.onGetLedStatus(getLedStatusResponse.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // toString() puts the exception class name before the message. The "get="
                        // prefix marks this as a read failure.
                        ledview.onLedError("get="+throwable.toString());
                    }
                });
    }

    @Override
    public void setLedStatus(String deviceId, final int status) {
        CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        SetLedStatusRequest request = new SetLedStatusRequest();
        request.setCh_no(1);
        // The integer status is sent unchanged, with no range check here.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setLedStatus(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetLedStatusResponse>() {
                    @Override
                    public void accept(SetLedStatusResponse setLedStatusResponse) {
                        // As with reads, a null response produces no callback of any kind.
                        if(setLedStatusResponse!=null) {
                            // The view gets back the status it requested, captured in the final
                            // parameter, not a value taken from the response.
                            ledview.onSetLedStatus(status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Write failures carry no prefix, which is how they differ from read
                        // failures in onLedError.
                        ledview.onLedError(throwable.toString());
                    }
                });
    }

    @Override
    public void getFuncList(String deviceId) {
        CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        GetFuncListRequest request = new GetFuncListRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getFuncList(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFuncListResponse>() {
                    @Override
                    public void accept(GetFuncListResponse getFuncListResponse) {
                        getFuncListResponse.getMethods();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
