/*
 * Reads and writes a device's LED status, and fetches its function list, through the device SDK,
 * reporting the results to a Ledview. Every call resolves the device's command info from
 * DeviceCache by id, builds a request on channel 1, and observes the reply on the Android main
 * thread. The status travels as a raw int, unlike the enum used for infrared modes. Failures of
 * the two status calls reach the view as the throwable's toString.
 */
package com.velravik.video.settings.configure.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.velravik.video.settings.configure.view.Ledview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class LedPresenterImpl implements LedPresenter {

    private Ledview ledview;

    public LedPresenterImpl(final Ledview ledview) {
        this.ledview =ledview;
    }

    @Override public void getLedStatus(String deviceId) {
        // deviceId must be present in DeviceCache; each method here dereferences the lookup result
        // directly.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        GetLedStatusRequest request = new GetLedStatusRequest();
        request.setCh_no(1);//通道数写1
        Velravik.get().getDeviceSdk().command()
                .getLedStatus(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetLedStatusResponse>() {
                    @Override
                    public void accept(GetLedStatusResponse getLedStatusResponse) {
                        // A null response triggers no callback at all, neither a status nor an
                        // error.
                        if (getLedStatusResponse != null){
                            ledview.onGetLedStatus(getLedStatusResponse.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // toString includes the exception class as well as its message, whereas
                        // IRNightPresenterImpl passes only getMessage.
                        ledview.onError(throwable.toString());
                    }
                });
    }


    @Override public void setLedStatus(String deviceId,final int status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        SetLedStatusRequest request = new SetLedStatusRequest();
        request.setCh_no(1);//通道数写1
        // The int is forwarded untouched, with no range check in this class.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setLedStatus(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetLedStatusResponse>() {
                    @Override
                    public void accept(SetLedStatusResponse setLedStatusResponse) {
                        if (setLedStatusResponse != null){
                            // Echoes the requested status, so the view learns the intended value
                            // only when the SDK returns a non-null response.
                            ledview.onSetLedStatus(status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ledview.onError(throwable.toString());
                    }
                });
    }

    @Override public void getFuncList(String deviceId) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        com.velravik.sdk.device.service.request.GetFuncListRequest request
                = new com.velravik.sdk.device.service.request.GetFuncListRequest();
        request.setCh_no(1);//通道数写1
        Velravik.get().getDeviceSdk().command().getFuncList(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFuncListResponse>() {
                    @Override
                    public void accept(GetFuncListResponse getFuncListResponse) {
                        getFuncListResponse.getMethods();
                        // The function list is only written to the log at error level under the
                        // tag getFuncList; no Ledview callback receives it.
                        Log.e("getFuncList", "getFuncListResponse.getMethods() : " + getFuncListResponse.getMethods());
                    }
                }, new Consumer<Throwable>() {
                    // A failed request ends here with no log entry and no view callback.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
