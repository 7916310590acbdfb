/*
 * Drives the SD recording-plan list screen. Loading reads plans through the model, while modifying
 * sends a set-record-plan command straight through the device SDK, and both hand their results to
 * the view on the main thread. Each request shows the loading indicator first and hides it in
 * onNext or onError before any result callback runs. After subscribing, both methods call
 * startTime for the device without waiting for the response.
 */
package com.velravik.video.settings.sd_manage.presenter;

import app.SuspendManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.sd_manage.SdManageView;
import com.velravik.video.settings.sd_manage.model.SdManageModel;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SdManagePresenterImpl implements SdManagePresenter, SuspendManager.TimeCount {
    SdManageModel model;
    SdManageView view;


    public SdManagePresenterImpl(SdManageModel model, SdManageView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadPlans(String deviceId, int channelNo) {
        view.showLoading();
        // A device that is missing from the cache reaches onError here as a DeviceNotInCacheError.
        model.getRecordPlan(deviceId, channelNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetRecordPlanResponse>() {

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
                    public void onNext(GetRecordPlanResponse getRecordPlanResponse) {
                        if (view != null) {
                            view.hideLoading();
                            // A null response only hides the loading indicator, and no result
                            // callback is made.
                            if (getRecordPlanResponse != null) {
                                int count = getRecordPlanResponse.getRec_plans_count();
                                // The declared plan count, not the list itself, picks the outcome:
                                // a count of zero or less shows the empty state even if a list is
                                // present.
                                if (count > 0) {
                                    List<RecordPlan> plans = getRecordPlanResponse.getRec_plans();
                                    view.onGetRecordPlans(plans);
                                } else {
                                    view.onGetEmpty();
                                }
                            }
                        }
                    }
                });
        startTime(deviceId);
    }

    @Override
    public void modifyPlan(String deviceId, RecordPlan plan, int channelNo) {
        Device device = model.getDevice(deviceId);
        // When no device is cached the call returns quietly, with no loading indicator, no error
        // and no startTime.
        if (device == null) {
            return;
        }
        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(channelNo);
        request.setRecordPlan(plan);
        Velravik.get().getDeviceSdk().command()
                .setRecordPlan(device.getCmdDeviceInfo(), request)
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
                    public void onNext(BaseCmdResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            // Any emitted response counts as success, and its contents are not
                            // inspected.
                            view.onModifyPlanSucc();
                        }
                    }
                });
        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        // Uses the SuspendManager instance keyed by this device id.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
