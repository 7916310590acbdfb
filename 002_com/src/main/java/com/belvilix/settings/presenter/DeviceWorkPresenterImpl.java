/*
 * Sets a device's work status and reports the result to a DeviceWorkView on the Android main
 * thread. setWorkStatus always goes through setWorkStatusFromPlatform, which picks one of two
 * platform requests. A device for which DeviceHelper.isDbPcnDevice is true gets a dps write under
 * the D_W_P_PCN type; any other device gets a work-plan write under the D_W_P type.
 * setWorkStatusFromDevice is a separate path that sends a doorbell work command straight to the
 * device through the device SDK. Every callback checks the shared view field for null before using
 * it, so a null view simply drops the result.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetWorkRequest;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsWorkPlanResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.view.DeviceWorkView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceWorkPresenterImpl implements DeviceWorkPresenter {

    private static final String TAG = "DeviceWorkPresenterImpl";

    /**
     * Receives the success and failure callbacks; success always echoes back the status value the
     * caller passed in, not a value read from the response.
     */
    private DeviceWorkView deviceWorkView;

    public DeviceWorkPresenterImpl(DeviceWorkView deviceWorkView) {
        this.deviceWorkView = deviceWorkView;
    }


    @Override
    public void getWorkStatus(String deviceId) {
    }

    /**
     * Sets the work status of the device.
     *
     * @param device_id
     * @param week
     */
    @Override
    public void setWorkStatus(String device_id, final int week) {
        // The week argument is passed on unchanged as the platform status, so the view later
        // receives this same number in setDeviceWorkSuccess.
        Log.d(TAG, "setWorkStatus() called with: device_id = [" + device_id + "]" + ", week = [" + week + "]");
        //请求设置云端
        setWorkStatusFromPlatform(device_id, week);
    }


    /**
     * Sends the work status to the device by command.
     *
     * @param device_id
     * @param week
     */
    private void setWorkStatusFromDevice(String device_id, final int week) {
        // The command needs the cached device's command info; with no cached device the method
        // returns without calling the view, so the view gets neither success nor failure.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device == null) {
            Log.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
            return;
        }
        DoorbellSetWorkRequest request = new DoorbellSetWorkRequest();
        request.setWeek(week);
        // Channel number 1 is always used here; callers cannot choose a channel.
        request.setCh_no(1);
        // RxBridge.toV1 turns the SDK command result into an rx Observable, so it can be observed
        // on the main thread and subscribed with Action1 callbacks.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellSetWork(device.getCmdDeviceInfo(), request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse cmdResponse) {
                        // Success is reported whenever the command completes without error;
                        // cmdResponse.code is only logged and never checked.
                        if (deviceWorkView != null) {
                            Log.d(TAG, " doorbellSetWork code : " + cmdResponse.code + " " + cmdResponse.getMessage());
                            deviceWorkView.setDeviceWorkSuccess(week);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, " doorbellSetWork  throwable  : ", throwable);
                        if (deviceWorkView != null) {
                            deviceWorkView.setDeviceWorkFail(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Sets the work status on the platform, as a dps value for db_pcn devices, as a work plan otherwise.
     *
     * @param device_id
     * @param status
     */
    private void setWorkStatusFromPlatform(final String device_id, final int status) {
        Log.d(TAG, "setWorkStatusFromPlatform() called with: device_id = [" + device_id + "], status = [" + status + "]");
        Device device = DeviceCache.getInstance().getDevice(device_id);
        // The device is looked up only to choose the request type; both branches send device_id
        // itself, not the cached object.
        if (DeviceHelper.isDbPcnDevice(device)) {
            int traceId = BaseRequest.createTraceId();
            // A fresh trace id tags each request; the dps write sends the D_W_P_PCN type, the
            // fixed value 2 and the status, in that order.
            DeviceInfoService.getDeviceInfoService()
                    .setDeviceDps(traceId, device_id, DpsModel.D_W_P_PCN.getType(), 2, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsResult>() {
                        @Override
                        public void call(SetDeviceDpsResult setDeviceDpsResult) {
                            Log.d(TAG, "setDeviceDps call setDeviceDpsResult = [" + setDeviceDpsResult + "]");
                            if (deviceWorkView != null) {
                                Log.d(TAG, "setDeviceDps D_W_P_PCN result :" + setDeviceDpsResult.getResponse().body.result.get(DpsModel.D_W_P_PCN.getType()));
                                // The response body's result map is keyed by dps type; only the
                                // value 1 under D_W_P_PCN counts as success, and any other value
                                // reports failure with an empty message.
                                if (setDeviceDpsResult.getResponse().body.result.get(DpsModel.D_W_P_PCN.getType()) == 1) {
                                    Log.d(TAG, "setDeviceDps D_W_P_PCN setDeviceWorkSuccess");
                                    deviceWorkView.setDeviceWorkSuccess(status);
                                } else {
                                    Log.e(TAG, "setDeviceDps D_W_P_PCN setDeviceWorkFail !=1 ");
                                    deviceWorkView.setDeviceWorkFail("");
                                }

                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "setDeviceDps", throwable);
                            if (deviceWorkView != null) {
                                // A request error in the dps branch reports an empty message,
                                // whereas the work-plan branch below passes the throwable's
                                // message.
                                deviceWorkView.setDeviceWorkFail("");
                            }
                        }
                    });
        } else {
            Log.d(TAG, "setWorkStatusFromPlatform: setDeviceDpsWorkPlan");
            int traceId = BaseRequest.createTraceId();
            // In this branch the status comes before the D_W_P type in the argument list, the
            // reverse of the dps call above.
            DeviceInfoService.getDeviceInfoService()
                    .setDeviceDpsWorkPlan(traceId, device_id, status, DpsModel.D_W_P.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsWorkPlanResult>() {
                        @Override
                        public void call(SetDeviceDpsWorkPlanResult setDeviceDpsWorkPlanResult) {
                            if (deviceWorkView != null) {
                                Log.d(TAG, "setDeviceDpsWorkPlan : " + setDeviceDpsWorkPlanResult.getResons());
                                // A getResons value of 1 means the plan was accepted; any other
                                // value reports failure with an empty message.
                                if (setDeviceDpsWorkPlanResult.getResons() == 1) {
                                    deviceWorkView.setDeviceWorkSuccess(status);
                                } else {
                                    deviceWorkView.setDeviceWorkFail("");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "setDeviceDpsWorkPlan ", throwable);
                            if (deviceWorkView != null) {
                                deviceWorkView.setDeviceWorkFail(throwable.getMessage());
                            }
                        }
                    });
        }

    }

}
