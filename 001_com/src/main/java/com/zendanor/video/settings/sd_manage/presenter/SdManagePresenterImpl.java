/*
 * Connects the SD management view to its model and the device SDK. loadPlans turns the model's
 * RxJava 1 stream into RxJava 3 and delivers it on the Android main thread. It then maps the
 * response to a plan list, an empty notice or an error, and on devices with cross-day plans it
 * folds the first two plans into one. modifyPlan sends a set-record-plan command straight to the
 * SDK and reports success or failure. Each callback checks the view for null and hides the loading
 * indicator before reporting.
 */
package com.zendanor.video.settings.sd_manage.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.settings.sd_manage.SdManageView;
import com.zendanor.video.settings.sd_manage.model.SdManageModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SdManagePresenterImpl implements SdManagePresenter {

    SdManageModel model;
    SdManageView view;

    public SdManagePresenterImpl(SdManageModel model, SdManageView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadPlans(String deviceId, int channelNo) {
        // Loading is shown before subscribing; the onNext and onError paths hide it, while
        // onComplete does nothing.
        view.showLoading();
        RxBridge.toV3(model.getRecordPlan(deviceId, channelNo))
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
                    public void onNext(GetRecordPlanResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            // A null response hides the loading indicator but tells the view
                            // nothing else.
                            if (response != null) {
                                int count = response.getRec_plans_count();
                                // A count of zero or less is treated as no plans, whatever the
                                // list holds.
                                if (count > 0) {
                                    // 跨天功能
                                    if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
                                        // Cross-day devices store one spanning plan as two
                                        // entries, numbered 1 and 2 by the plan editor, so the
                                        // pair is merged before display.
                                        view.onGetRecordPlans(sortRecordPlan(response.getRec_plans()));
                                    } else {
                                        view.onGetRecordPlans(response.getRec_plans());
                                    }
                                } else {
                                    view.onGetEmpty();
                                }
                            }
                        }
                    }
                });
    }

    // Merges the two halves of a cross-day plan into a single plan
    private List<RecordPlan> sortRecordPlan(List<RecordPlan> plansList) {
        List<RecordPlan> retList = new ArrayList<>();
        RecordPlan plan = new RecordPlan();
        // With zero or one entry the input list itself is returned, not a new list.
        if (plansList.isEmpty() || plansList.size() <= 1) {
            return plansList;
        }
        // Only the first two entries are read. For example, 22:00:00–24:00:00 and
        // 00:00:00–06:00:00 become one plan running from 22:00:00 to 06:00:00, which takes its
        // number, switch and week from the first entry; any further entries are dropped.
        plan.setStart_time(plansList.get(0).getStart_time());
        plan.setEnd_time(plansList.get(1).getEnd_time());
        plan.setRecord_no(plansList.get(0).getRecord_no());
        plan.setStatus_open(plansList.get(0).isStatus_open());
        plan.setWeek(plansList.get(0).getWeek());
        retList.add(plan);
        return retList;
    }

    @Override
    public void modifyPlan(String deviceId, RecordPlan recordPlan, int channelNo) {
        // An unknown device returns silently, with no loading indicator, error or callback.
        Device device = model.getDevice(deviceId);
        if (device == null) {
            return;
        }
        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(channelNo);
        request.setRecordPlan(recordPlan);
        // The SDK call is subscribed directly here, not through the model and RxBridge as in
        // loadPlans.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request)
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
                    public void onNext(BaseCmdResponse cmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            // Any emitted response counts as success; its contents are not
                            // inspected.
                            view.onModifyPlanSucc();
                        }
                    }
                });
    }
}
