/*
 * Reads and sets a device's LED status and fetches its function list for a Ledview. Reads and the
 * function-list request go straight to the device through the command SDK on channel 1.
 * setLedStatus writes through the platform's device info service, choosing the PCN or the standard
 * indicator call by device type. Results are observed on the Android main thread, and a successful
 * write echoes the requested status back to the view. A private direct-command write also exists
 * alongside the platform path.
 */
package com.belvilix.settings.configure.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceIndicatornPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceIndicatornResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.configure.view.Ledview;
import com.belvilix.settings.model.DpsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LedPresenterImpl implements LedPresenter {

    /**
     * Set only in the constructor and not changed afterwards in this class.
     */
    private Ledview ledview;

    public LedPresenterImpl(Ledview ledview) {
        this.ledview = ledview;
    }

    @Override
    public void getLedStatus(String deviceId) {
        // The device must be in the cache, because its command info is read from it directly here.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        //1.创建请求参数
        GetLedStatusRequest request = new GetLedStatusRequest();
        // Channel 1 is queried; every command request in this class uses the same channel.
        request.setCh_no(1);

        //2.发送请求
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getLedStatus(cmdDeviceInfo, request)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetLedStatusResponse>() {
                    @Override
                    public void call(GetLedStatusResponse getLedStatusResponse) {
                        // A null response produces no view callback; otherwise the device's status
                        // is passed through unchanged.
                        if (getLedStatusResponse != null) {
                            ledview.onGetLedStatus(getLedStatusResponse.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("zzq"," getLedStatus  throwable.toString() :"+throwable.toString());
                        // The view gets the throwable's text as the error message.
                        ledview.onLedError(throwable.toString());
                    }
                });
    }

    @Override
    public void setLedStatus(String deviceId, final int status) {
        // Writes always go through the platform; the direct device write below is not used on this
        // path.
        setLedStatusFromPlatform(deviceId,status);
    }

    private void setLedStatusFromPlatform(String deviceId, final int status) {

        // PCN devices write the BTN_LED_PCN key through the PCN-specific call, and all others
        // write BTN_LED. The device type is looked up before the empty-id check below, so an empty
        // id still reaches the cache lookup.
        if(DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))){
            // Only the PCN branch checks for an empty id; an empty id there reports an empty error
            // message without sending any request.
            if(!TextUtils.isEmpty(deviceId)){
                int requestId = BaseRequest.createTraceId();
                DeviceInfoService.getDeviceInfoService().setDeviceIndicatornForPcn(requestId, deviceId, status, DpsModel.BTN_LED_PCN.getType()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<SetDeviceIndicatornPcnResult>() {
                            @Override
                            public void call(SetDeviceIndicatornPcnResult setDeviceIndicatornResult) {
                                if (ledview != null) {
                                    Log.e("zzq", " setDeviceDpsInRingSwitch code : " + setDeviceIndicatornResult.getResons());
                                    // A result code of 1 means success, and the view gets back the
                                    // status it asked for; any other code gives an empty error
                                    // message.
                                    if (setDeviceIndicatornResult.getResons() == 1) {
                                        ledview.onSetLedStatus(status);
                                    } else {
                                        ledview.onLedError("");
                                    }

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (ledview != null) {
                                    // A failed request reports the fixed message "3001" and does
                                    // not pass on the throwable.
                                    ledview.onLedError("3001");
                                }
                            }
                        });
            }else{
                Log.e("zzq", " setLedStatusFromPlatform device_id isEmpty ");
                ledview.onLedError("");
            }

        }else {
            int requestId = BaseRequest.createTraceId();
            // Same result handling as the PCN branch, but with no empty-id check before sending.
            DeviceInfoService.getDeviceInfoService().setDeviceIndicatorn(requestId, deviceId, status, DpsModel.BTN_LED.getType()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceIndicatornResult>() {
                        @Override
                        public void call(SetDeviceIndicatornResult setDeviceIndicatornResult) {
                            if (ledview != null) {
                                Log.e("zzq", " setDeviceDpsInRingSwitch code : " + setDeviceIndicatornResult.getResons());
                                if (setDeviceIndicatornResult.getResons() == 1) {
                                    ledview.onSetLedStatus(status);
                                } else {
                                    ledview.onLedError("");
                                }

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (ledview != null) {
                                ledview.onLedError("3001");
                            }
                        }
                    });
        }
    }

    /**
     * Direct alternative to the platform write: it sends the status as an LED command on channel 1
     * and, on any non-null response, reports the requested status rather than anything read from
     * the response.
     */
    private void setLedStatusFromDevice(String deviceId, final int status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();

        SetLedStatusRequest request = new SetLedStatusRequest();
        request.setCh_no(1);
        request.setStatus(status);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().setLedStatus(cmdDeviceInfo, request)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SetLedStatusResponse>() {
                    @Override
                    public void call(SetLedStatusResponse setLedStatusResponse) {
                        if (setLedStatusResponse != null) {
                            ledview.onSetLedStatus(status);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ledview.onLedError(throwable.toString());
                    }
                });
    }

    @Override
    public void getFuncList(String device_id) {
        // Fetches the device's supported method list. The result is only logged and nothing is
        // passed to the view, and the error callback is empty.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(device_id).getCmdDeviceInfo();

        GetFuncListRequest request = new GetFuncListRequest();
        request.setCh_no(1);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getFuncList(cmdDeviceInfo, request)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetFuncListResponse>() {
                    @Override
                    public void call(GetFuncListResponse getFuncListResponse) {
                        getFuncListResponse.getMethods();
                        Log.e("getFuncList","getFuncListResponse.getMethods() : "+getFuncListResponse.getMethods());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


}
