/*
 * Sends a device's PIR plan to the platform as a DPS setting and reports the result to a
 * DevicePirView obtained through BasePresenter's getView. The cached device is checked with
 * DeviceHelper. PCN devices use the PCN request with the D_P_W_P_PCN key, and other devices use
 * the plain request with the D_P_W_P key; both are addressed by the given device id. Each
 * subscription is passed to autoClear, replies are handled on the Android main thread, and a
 * result code of 1 is reported as success with the value 1.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetPirRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.view.DevicePirView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DevicePirPresenterImpl extends BasePresenter<DevicePirView> implements DevicePirPresenter {

    private static final String TAG = "DevicePirPresenterImpl";

    /**
     * The view is handed to BasePresenter, and later reads go through getView, which each callback
     * checks for null.
     */
    public DevicePirPresenterImpl(DevicePirView devicePirView) {
        super(devicePirView);
    }


    @Override
    public void setPirStatus(String deviceID, PirPlan plan) {
        setPirStatusFromPlatform(deviceID, plan);
    }

    /**
     * Both branches send the same plan and device id; only the request type and the DPS key
     * differ.
     */
    private void setPirStatusFromPlatform(String device_id, PirPlan plan) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        boolean isPcn = DeviceHelper.isDbPcnDevice(device);//判断设备是否是智能门铃设备
        if (isPcn) {
            // In the PCN branch an empty device id fails at once with an empty message, and no
            // request is sent.
            if (TextUtils.isEmpty(device_id)) {
                Log.d(TAG, " setPirStatusFromPlatform device_id isEmpty ");
                getView().setDevicePirFail("");
                return;
            }
            // A fresh trace id is taken for each request from createTraceId.
            int trace_id = createTraceId();
            // autoClear is given the Subscription that subscribe returns.
            autoClear(DeviceInfoService
                    .getDeviceInfoService()
                    .setDeviceDpsPirPlanForPcn(trace_id, device_id, plan, DpsModel.D_P_W_P_PCN.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsPirPlanPcnResult>() {
                        @Override
                        public void call(SetDeviceDpsPirPlanPcnResult setDeviceDpsPirPlanResult) {
                            if (getView() != null) {
                                Log.d(TAG, " setPirStatusFromPlatform code : " + setDeviceDpsPirPlanResult.getResons());
                                // Only a code of exactly 1 is success, and the view gets the fixed
                                // value 1 rather than anything from the result; for example, a
                                // code of 0 fails with an empty message.
                                if (setDeviceDpsPirPlanResult.getResons() == 1) {
                                    getView().setDevicePirSuccess(1);
                                } else {
                                    getView().setDevicePirFail("");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error is logged with its throwable, and then its message,
                            // possibly null, goes to the view.
                            Log.e(TAG, "setPirStatusFromPlatform call: getDeviceInfoService error ", throwable);
                            if (getView() != null) {
                                getView().setDevicePirFail(throwable.getMessage());
                            }
                        }
                    }));
        } else {
            // Non-PCN devices use the plain PIR plan request and the D_P_W_P key; reply handling
            // mirrors the PCN branch.
            int trace_id = createTraceId();
            autoClear(DeviceInfoService
                    .getDeviceInfoService()
                    .setDeviceDpsPirPlan(trace_id, device_id, plan, DpsModel.D_P_W_P.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsPirPlanResult>() {
                        @Override
                        public void call(SetDeviceDpsPirPlanResult setDeviceDpsPirPlanResult) {

                            if (getView() != null) {
                                Log.d(TAG, " setPirStatusFromPlatform code : " + setDeviceDpsPirPlanResult.getResons());
                                if (setDeviceDpsPirPlanResult.getResons() == 1) {
                                    getView().setDevicePirSuccess(1);
                                } else {
                                    getView().setDevicePirFail("");
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "call: getDeviceInfoService error", throwable);
                            if (getView() != null) {
                                getView().setDevicePirFail(throwable.getMessage());
                            }
                        }
                    }));
        }

    }

    private void setPirStatusFromDevice(String device_id, PirPlan plan) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device == null) {
            Log.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
            return;
        }

        DoorbellSetPirRequest request = new DoorbellSetPirRequest();
        request.DoorbellSetPir(plan);
        request.setCh_no(1);

        autoClear(RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellSetPir(device.getCmdDeviceInfo(), request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        if (getView() != null) {
                            Log.d(TAG, " getView() code : " + baseCmdResponse.code + " " + baseCmdResponse.getMessage());
                            getView().setDevicePirSuccess(baseCmdResponse.code);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, " getView()  throwable  : " + throwable.toString());
                        if (getView() != null) {
                            getView().setDevicePirFail(throwable.getMessage());
                        }
                    }
                }));

    }


    @Override
    public void getPirStatus(String device_id) {
    }
}
