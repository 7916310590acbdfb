/*
 * Sends a recording plan to a device and reports the outcome to the view. setRecPlan first looks
 * up the device in DeviceCache and shows loading. It then builds a SetRecordPlanRequest with the
 * plan and channel number and sends it through the device SDK's command interface. Results arrive
 * on the Android main thread, where a response hides loading and reports success, and an error
 * hides loading and shows the exception message.
 */
package com.zendanor.video.settings.sd_manage.sd_plan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.settings.sd_manage.sd_plan.SdPlanView;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter {

    /**
     * Each callback checks this for null before calling the view.
     */
    SdPlanView view;

    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }


    @Override
    public void setRecPlan(String deviceID, int channelNo, RecordPlan recordPlan) {

        Device device = DeviceCache.getInstance().getDevice(deviceID);
        // An unknown device ID returns quietly, with no loading shown and no error reported.
        if (device == null) {
            return;
        }
        view.showLoading();

        SetRecordPlanRequest request=new SetRecordPlanRequest();
        request.setRecordPlan(recordPlan);
        request.setCh_no(channelNo);

        // observeOn moves the callbacks onto the main thread so they can touch the UI.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSetRecPlanSucc();
                        }
                    }
                });

    }
}
