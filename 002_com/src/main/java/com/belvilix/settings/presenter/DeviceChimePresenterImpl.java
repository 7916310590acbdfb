/*
 * Sends a doorbell's chime switch and chime volume to the platform and reports the outcome to a
 * DeviceChimeView. Both setters look the device up in DeviceCache. DB PCN devices are addressed by
 * the accessories id held in VelravikApplication with the PCN data-point type; other devices are
 * addressed by device_id with the plain type. Results are observed on the Android main thread, and
 * a reason code of 1 reports the requested value as success. No subscription is kept, so a pending
 * request cannot be cancelled from here.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.ChimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetChimeRequest;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingSwitchPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingSwitchResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingVolPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingVolResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceChimeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceChimePresenterImpl implements DeviceChimePresenter {
    /**
     * Never reassigned after construction, so the null checks in the callbacks only guard against
     * a null view passed to the constructor.
     */
    private DeviceChimeView deviceChimeView;

    public DeviceChimePresenterImpl(DeviceChimeView deviceChimeView){
        this.deviceChimeView=deviceChimeView;
    }


    @Override
    public void getChimeStatus(String device_id) {

    }

    /**
     * Delegates to the platform switch path. The status is passed on unchanged and echoed to
     * setDeviceChimeSuccess when the platform accepts it.
     */
    @Override
    public void setChimeStatus(String device_id, int status) {
        setChimeStatusFromPlatform(device_id,status);
    }

    /**
     * Sends the chime status through setDeviceDpsInRingSwitch or its PCN variant. Example: status
     * 1 on a PCN device with an accessories id set sends (traceId, accessoriesId, 1, I_B_S_PCN
     * type). A reason of 1 then calls setDeviceChimeSuccess(1); any other reason calls
     * setDeviceChimeFail("").
     */
    private void setChimeStatusFromPlatform(String device_id,int status){
        Device cameraDevice = DeviceCache.getInstance().getDevice(device_id);
        // For DB PCN devices the request targets the accessories id from VelravikApplication, not
        // device_id. device_id only chooses the branch through the cache lookup.
        if (DeviceHelper.isDbPcnDevice(cameraDevice)){

            // Read on each call, so whatever accessories id the application holds at that moment
            // is used.
            String accessoriesId = VelravikApplication.get().getAccessoriesId();

            // A null or empty accessories id reports failure with an empty message, and no request
            // is sent.
            if (TextUtils.isEmpty(accessoriesId)){
                Log.e("zzq", " setDeviceDpsInRingSwitch device_id isEmpty ");
                deviceChimeView.setDeviceChimeFail("");
                return;
            }

            int requestId = BaseRequest.createTraceId();
            DeviceInfoService.getDeviceInfoService()
                    .setDeviceDpsInRingSwitchForPcn(requestId, accessoriesId,status, DpsModel.I_B_S_PCN.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsInRingSwitchPcnResult>() {
                        @Override
                        public void call(SetDeviceDpsInRingSwitchPcnResult result) {
                            if (deviceChimeView != null) {
                                Log.e("zzq", " setDeviceDpsInRingSwitch code : " + result.getResons());
                                if (result.getResons()==1){
                                    deviceChimeView.setDeviceChimeSuccess(status);
                                }else {
                                    deviceChimeView.setDeviceChimeFail("");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Error handlers pass the throwable's message, which can be null.
                        @Override
                        public void call(Throwable throwable) {
                            if (deviceChimeView != null) {
                                deviceChimeView.setDeviceChimeFail(throwable.getMessage());
                            }
                        }
                    });
            // Stops the non-PCN request below from also being sent for a PCN device.
            return;
        }
        // Non-PCN devices are addressed by device_id itself with the I_B_S type. There is no
        // empty-id check on this branch.
        int requestId = BaseRequest.createTraceId();
        DeviceInfoService.getDeviceInfoService()
                .setDeviceDpsInRingSwitch(requestId, device_id,status, DpsModel.I_B_S.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDpsInRingSwitchResult>() {
                    @Override
                    public void call(SetDeviceDpsInRingSwitchResult result) {
                        if (deviceChimeView != null) {
                            Log.e("zzq", " setDeviceDpsInRingSwitch code : " + result.getResons());
                            if (result.getResons()==1){
                                deviceChimeView.setDeviceChimeSuccess(status);
                            }else {
                                deviceChimeView.setDeviceChimeFail("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (deviceChimeView != null) {
                            deviceChimeView.setDeviceChimeFail(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirrors the switch path for volume: the same branch by device kind and the same
     * accessories-id check, but with the InRingVol requests and the I_B_V types. Success reports
     * the volume through setDeviceChimeSuccess, the same callback the switch uses, so the view
     * cannot tell from the call which setting changed.
     */
    private void setChimeVolFromPlatform(String device_id,int vol){
        Device cameraDevice = DeviceCache.getInstance().getDevice(device_id);
        if (DeviceHelper.isDbPcnDevice(cameraDevice)){

            // As with the switch, PCN devices send to the accessories id rather than device_id.
            String accessoriesId = VelravikApplication.get().getAccessoriesId();

            if (TextUtils.isEmpty(accessoriesId)){
                Log.e("zzq", " setChimeVolFromPlatform device_id isEmpty ");
                deviceChimeView.setDeviceChimeFail("");
                return;
            }

            int requestId = BaseRequest.createTraceId();
            DeviceInfoService.getDeviceInfoService()
                    .setDeviceDpsInRingVolForPcn(requestId, accessoriesId,vol, DpsModel.I_B_V_PCN.getType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDeviceDpsInRingVolPcnResult>() {
                        @Override
                        public void call(SetDeviceDpsInRingVolPcnResult result) {
                            if (deviceChimeView != null) {
                                Log.e("zzq", " setDeviceDpsInRingVol code : " + result.getResons());
                                if (result.getResons()==1){
                                    deviceChimeView.setDeviceChimeSuccess(vol);
                                }else {
                                    deviceChimeView.setDeviceChimeFail("");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (deviceChimeView != null) {
                                deviceChimeView.setDeviceChimeFail(throwable.getMessage());
                            }
                        }
                    });
            return;
        }
        // The plain volume request targets device_id with the I_B_V type. An empty id is not
        // rejected here either.
        int requestId = BaseRequest.createTraceId();
        DeviceInfoService.getDeviceInfoService()
                .setDeviceDpsInRingVol(requestId, device_id,vol, DpsModel.I_B_V.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceDpsInRingVolResult>() {
                    @Override
                    public void call(SetDeviceDpsInRingVolResult result) {
                        if (deviceChimeView != null) {
                            Log.e("zzq", " setDeviceDpsInRingVol code : " + result.getResons());
                            if (result.getResons()==1){
                                deviceChimeView.setDeviceChimeSuccess(vol);
                            }else {
                                deviceChimeView.setDeviceChimeFail("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (deviceChimeView != null) {
                            deviceChimeView.setDeviceChimeFail(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends a whole ChimePlan to the device as a command on channel 1. A null cache result is only
     * logged, and the view hears nothing. Success always reports 1 whatever the response code. An
     * error reports the message and, unlike the platform paths, also shows the set_fail toast.
     */
    private void setChimeStatusFromDevice(String device_id,ChimePlan chimePlan){
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device == null) {
            Log.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
            return;
        }
        DoorbellSetChimeRequest doorbellSetChimeRequest=new DoorbellSetChimeRequest();
        doorbellSetChimeRequest.doorbellSetChime(chimePlan);
        doorbellSetChimeRequest.setCh_no(1);
        // RxBridge.toV1 yields an RxJava 1 Observable, which the main-thread scheduler and the
        // Action1 callbacks need.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .doorbellSetChime(device.getCmdDeviceInfo(), doorbellSetChimeRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        if (deviceChimeView != null) {
                            Log.e("zzq", " deviceChimeView code : " + baseCmdResponse.code + " "
                                    + baseCmdResponse.getMessage());

                            deviceChimeView.setDeviceChimeSuccess(1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("zzq", " deviceChimeView  throwable  : " + throwable.toString());
                        if (deviceChimeView != null) {
                            deviceChimeView.setDeviceChimeFail(throwable.getMessage());
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.set_fail);
                        }
                    }
                });
    }
    /**
     * Delegates to the platform volume path. vol is passed on unchanged.
     */
    @Override
    public void setChimeVol(String device_id, int vol) {
        setChimeVolFromPlatform(device_id,vol);
    }
}
