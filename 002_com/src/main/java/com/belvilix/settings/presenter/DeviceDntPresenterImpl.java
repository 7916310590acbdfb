/*
 * Sends a DntPlan to a doorbell as a device command and reports the outcome to a DeviceDntView.
 * setDntStatus looks the device up in DeviceCache, wraps the plan in a request on channel 1, and
 * observes the response on the Android main thread. Success always reports 1 regardless of the
 * response code, and an error reports the throwable's message. The subscription is not kept, so
 * the request cannot be cancelled from here.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.DntPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetDntRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.view.DeviceDntView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceDntPresenterImpl implements DeviceDntPresenter {
    private DeviceDntView deviceDntView;

    public DeviceDntPresenterImpl(DeviceDntView deviceDntView){
        this.deviceDntView=deviceDntView;
    }


    @Override
    public void getDntStatus(String device_id) {

    }

    @Override
    public void setDntStatus(String device_id, DntPlan dntPlan) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        // A null cache result is only logged. The view gets neither success nor failure, so it
        // must not wait for a callback in this case.
        if (device == null) {
            Log.e("CRUISE_PLAN", "set cruise_plan failed because of the device is null");
            return;
        }
        DoorbellSetDntRequest doorbellSetDntRequest=new DoorbellSetDntRequest();
        doorbellSetDntRequest.DoorbellSeDnt(dntPlan);
        doorbellSetDntRequest.setCh_no(1);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .doorbellSetDnt(device.getCmdDeviceInfo(), doorbellSetDntRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // The view is never reassigned, so this check only matters if null was
                        // passed to the constructor.
                        if (deviceDntView != null) {
                            Log.e("zzq", " deviceDntView code : " + baseCmdResponse.code + " "
                                    + baseCmdResponse.getMessage());

                            deviceDntView.setDeviceDntSuccess(1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("zzq", " deviceDntView  throwable  : " + throwable.toString());
                        if (deviceDntView != null) {
                            deviceDntView.setDeviceDntFail(throwable.getMessage());
                        }
                    }
                });
    }
}
