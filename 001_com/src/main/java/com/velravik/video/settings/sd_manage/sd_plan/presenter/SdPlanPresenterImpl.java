/*
 * Sends a recording plan for one channel of a cached device to the device SDK and reports the
 * result to an SdPlanView. setRecPlan looks the device up in DeviceCache, shows a loading state,
 * builds a SetRecordPlanRequest from the plan and channel number, and subscribes to the command.
 * Either callback, success or error, hides the loading state and then tells the view. The view is
 * set at construction and is checked for null in both callbacks.
 */
package com.velravik.video.settings.sd_manage.sd_plan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.sd_manage.sd_plan.SdPlanView;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter {

    SdPlanView view;

    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }

    @Override
    public void setRecPlan(String deviceId, int channelNo, RecordPlan recordPlan) {
        DeviceCache deviceCache = DeviceCache.getInstance();
        Device device = deviceCache.getDevice(deviceId);
        // An unknown device id returns silently, so no loading state is shown and the view gets
        // neither an error nor a success call.
        if (device == null) {
            return;
        }

        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setRecordPlan(recordPlan);
        request.setCh_no(channelNo);
        // observeOn moves the DisposableObserver callbacks to the main thread, so hideLoading, showError
        // and onSetRecPlanSucc can touch views directly.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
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

            // Any emitted response counts as success, because its contents are not read here.
            @Override
            public void onNext(BaseCmdResponse setRecordPlanResponse) {
                if (view != null) {
                    view.hideLoading();
                    view.onSetRecPlanSucc();
                }
            }
        });
    }
}
