/*
 * Sends a record plan for one channel of a cached device through the device SDK's command service,
 * and reports the outcome to an SdPlanView. The view gets showLoading before the request. Then, on
 * the main thread, it gets either hideLoading plus onSetRecPlanSucc for each response, or
 * hideLoading plus showError on failure.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter;

import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.SdPlanView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SdPlanPresenterImpl implements SdPlanPresenter {
    SdPlanView view;
    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }
    @Override
    public void setRecPlan(String deviceId, int channelNum, RecordPlan recordPlan) {
        // An id missing from the device cache ends the call here, with no loading indicator and no
        // callback to the view.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setRecordPlan(recordPlan);
        request.setCh_no(channelNum);
        // Results are moved onto the Android main thread so the view callbacks can touch UI
        // widgets.
        Velravik.get().getDeviceSdk().command()
                .setRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {

                    // Completion needs no handling, because success is already reported in onNext.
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
