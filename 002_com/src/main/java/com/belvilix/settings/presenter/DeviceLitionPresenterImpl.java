/*
 * Turns lition settings for a device into platform or device-command requests and reports the
 * results to a DeviceLitionView. setLitionStatus sends action 0 as a demolition alarm through
 * MessageService. Any other action becomes a demolition DPS setting, and its range key depends on
 * whether DeviceHelper counts the cached device as a PCN device. setCloseDemoLition instead sends
 * a lition action command straight to the device through the device SDK, bridged to RxJava 1. On
 * any reply it also posts a demolition alarm.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetLitionActionRequest;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionResult;
import com.velravik.sdk.platform.result.v5.message.SetDemolitionAlarmResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.view.DeviceLitionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceLitionPresenterImpl implements DeviceLitionPresenter {

    /**
     * Receiver of results, set once at construction and read by the result callbacks below.
     */
    private DeviceLitionView deviceLitionView;

    public DeviceLitionPresenterImpl(DeviceLitionView devicePirView) {
        this.deviceLitionView = devicePirView;
    }


    @Override
    public void setLitionStatus(String device_id, int action) {
        setLitionStatusFromPlatform(device_id, action);
    }

    /**
     * Parameters are final because the anonymous callbacks below capture device_id and action.
     */
    private void setLitionStatusFromPlatform(final String device_id, final int action) {
        // Action 0 takes a separate path: only a demolition alarm is sent and the method returns,
        // so the DPS request below is made only for nonzero actions.
        if (action == 0) {
            int trace_id = BaseRequest.createTraceId();
            // This chain has no observeOn, so its callbacks run on whatever thread the service
            // delivers on.
            MessageService
                    .getService()
                    .setDemolitionAlarm(trace_id, device_id)
                    .subscribe(new Action1<SetDemolitionAlarmResult>() {
                        @Override
                        public void call(SetDemolitionAlarmResult result) {
                            Log.e("zzq", " setLitionStatusFromPlatform-->setDemolitionAlarm : OK ");
                            if (deviceLitionView != null) {
                                // Success here is reported with the fixed value 15, and the result
                                // object is not inspected.
                                deviceLitionView.setDeviceSetLitionSuccess(15);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("zzq", " setLitionStatusFromPlatform-->setDemolitionAlarm : throwable ");
                            if (deviceLitionView != null) {
                                // Failures pass the throwable's toString, which includes its class
                                // name, rather than only its message.
                                deviceLitionView.setDeviceSetLitionFail(throwable.toString());
                            }
                        }
                    });

            return;
        }
        // The cached device decides the range key: A_R_A_S by default, or A_R_A_S_PCN_DEV when
        // DeviceHelper reports a PCN device.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        boolean isAiPcn = DeviceHelper.isDbPcnDevice(device);
        String rangeKey = DpsModel.A_R_A_S.getType();
        if (isAiPcn) {
            rangeKey = DpsModel.A_R_A_S_PCN_DEV.getType();
        }
        int trace_id = BaseRequest.createTraceId();
        // Replies arrive on the Android main thread and go to the Ai-prefixed view methods, unlike
        // the alarm path above, which uses the plain ones.
        DeviceInfoService
                .getDeviceInfoService()
                .setDeviceDpsDemolition(trace_id, device_id, action, rangeKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDemolitionResult>() {
                    @Override
                    public void call(SetDeviceDemolitionResult setDeviceDemolitionResult) {
                        if (deviceLitionView != null) {
                            Log.e("zzq", " setLitionStatusFromPlatform code : " + setDeviceDemolitionResult.getResons());
                            // A result code of exactly 1 means success and hands the sent action
                            // back to the view; any other code fails with an empty message.
                            if (setDeviceDemolitionResult.getResons() == 1) {
                                deviceLitionView.setAiDeviceSetLitionSuccess(action);
                                if (action == 0) {
                                    int trace_id = BaseRequest.createTraceId();
                                    MessageService
                                            .getService()
                                            .setDemolitionAlarm(trace_id, device_id)
                                            .subscribe(new Action1<SetDemolitionAlarmResult>() {
                                                @Override
                                                public void call(SetDemolitionAlarmResult result) {

                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            });
                                }
                            } else {
                                deviceLitionView.setAiDeviceSetLitionFail("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (deviceLitionView != null) {
                            // Errors report the throwable's message, which Java allows to be null.
                            deviceLitionView.setAiDeviceSetLitionFail(throwable.getMessage());
                        }

                    }
                });
    }

    @Override
    public void setCloseDemoLition(String device_id, int action) {
        Log.e("zzq-setCloseDemoLition", " setCloseDemoLition : ");
        // The command target comes straight from the cached device for device_id.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(device_id).getCmdDeviceInfo();
        SetLitionActionRequest request = new SetLitionActionRequest();
        // The request targets channel 1 and carries the caller's action unchanged.
        request.setCh_no(1);
        request.setAction(action);
        Log.e("zzq-setCloseDemoLition", " setCloseDemoLition :cmdDeviceInfo:  " + cmdDeviceInfo.toString() + "  setCloseDemoLition:  " + request.toString());
        // RxBridge.toV1 turns the device SDK's command result into an RxJava 1 stream, so the same
        // observeOn and Action1 subscribe pattern applies.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().setLitionAction(cmdDeviceInfo, request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse response) {
                        if (deviceLitionView != null) {
                            Log.e("zzq", " setCloseDemoLition code : " + response.code + " " + response.getMessage());
                            // Any response is treated as success with the fixed value 15, and its
                            // code is only logged. A demolition alarm is then sent for the same
                            // device, and its outcome is ignored.
                            deviceLitionView.setDeviceSetLitionSuccess(15);
                            int trace_id = BaseRequest.createTraceId();
                            MessageService
                                    .getService()
                                    .setDemolitionAlarm(trace_id, device_id)
                                    .subscribe(new Action1<SetDemolitionAlarmResult>() {
                                        @Override
                                        public void call(SetDemolitionAlarmResult result) {

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("zzq", " setCloseDemoLition  throwable  : " + throwable.toString());
                        // The error is forwarded to the view as the throwable's toString.
                        deviceLitionView.setDeviceSetLitionFail(throwable.toString());
                    }
                });
    }

    @Override
    public void getLitionStatus(String device_id) {
    }
}
