/*
 * Sends an indoor ringtone setting for a device to the platform and reports the outcome to an
 * IndoorRingView. The device is looked up in DeviceCache, and DeviceHelper picks one of two paths.
 * One path sends to the accessories id held by the application object with the R_B_N_PCN key. The
 * other sends to the given device id with the R_B_N key. Each path takes a fresh trace id,
 * receives replies on the Android main thread, and treats a result code of 1 as success and any
 * other code or an error as failure.
 */
package com.belvilix.settings.presenter;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingtonePcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingtoneResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.view.IndoorRingView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceIndoorRingPresenterImpl implements DeviceIndoorRingPresenter {

    /**
     * Receiver of results, set once at construction; every callback checks it for null before use,
     * so a null view means replies are dropped without effect.
     */
    private IndoorRingView devicePirView;

    public DeviceIndoorRingPresenterImpl(IndoorRingView devicePirView) {
        this.devicePirView = devicePirView;
    }

    @Override
    public void setIndoorRingStatus(String device_id, int action) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        boolean isPcn = DeviceHelper.isDbPcnDevice(device);//判断设备是否是智能门铃设备
        if (isPcn) {
            // This branch addresses the accessories id from the application object, not the
            // caller's device_id; the action is sent unchanged.
            String devid = VelravikApplication.get().getAccessoriesId();
            // With no accessories id there is nothing to address, so the view gets a failure with
            // an empty message and no request is made.
            if (TextUtils.isEmpty(devid)) {
                Log.e("zzq", " setIndoorRingStatus device_id isEmpty ");
                devicePirView.setIndoorRingFail("");
                return;
            }
            String rangeKey = DpsModel.R_B_N_PCN.getType();
            int trace_id = BaseRequest.createTraceId();
            // observeOn moves the callbacks onto the Android main thread, so they can update the
            // view directly.
            DeviceInfoService
                    .getDeviceInfoService()
                    .setDeviceDpsInRingtoneForPcn(trace_id, devid, action, rangeKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsInRingtonePcnResult>() {
                        @Override
                        public void call(SetDeviceDpsInRingtonePcnResult setDeviceDpsInRingtoneResult) {

                            if (devicePirView != null) {
                                Log.e("zzq", " setDeviceDpsInRingtoneResult code : " + setDeviceDpsInRingtoneResult.getResons());
                                // Only a result code of exactly 1 counts as success, and the
                                // action that was sent is handed back to the view; for example, a
                                // code of 0 or 2 goes to setIndoorRingFail with an empty message.
                                if (setDeviceDpsInRingtoneResult.getResons() == 1) {
                                    devicePirView.setIndoorRingSuccess(action);
                                } else {
                                    devicePirView.setIndoorRingFail("");
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (devicePirView != null) {
                                // Request or service errors pass the throwable's message, which
                                // Java allows to be null.
                                devicePirView.setIndoorRingFail(throwable.getMessage());
                            }

                        }
                    });
        } else {
            // Other devices are addressed by the caller's device_id with the R_B_N key; the reply
            // handling matches the branch above.
            int trace_id = BaseRequest.createTraceId();

            DeviceInfoService.getDeviceInfoService()
                    .setDeviceDpsInRingtone(trace_id, device_id, action, DpsModel.R_B_N.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsInRingtoneResult>() {
                        @Override
                        public void call(SetDeviceDpsInRingtoneResult setDeviceDpsInRingtoneResult) {

                            if (devicePirView != null) {
                                Log.e("zzq", " setDeviceDpsInRingtoneResult code : " + setDeviceDpsInRingtoneResult.getResons());
                                if (setDeviceDpsInRingtoneResult.getResons() == 1) {
                                    devicePirView.setIndoorRingSuccess(action);
                                } else {
                                    devicePirView.setIndoorRingFail("");
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (devicePirView != null) {
                                devicePirView.setIndoorRingFail(throwable.getMessage());
                            }

                        }
                    });
        }

    }

    @Override
    public void getIndoorRingStatus(String device_id) {
    }
}
