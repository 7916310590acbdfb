/*
 * Drives the record-plan list screen. loadPlans reads plans through the model, and modifyPlan
 * sends one plan to the device. Each shows loading first and hides it when the call ends. Results
 * are observed on the main thread. A non-empty list goes to onGetRecordPlans, collapsed first when
 * the product supports multiple local plans, while an empty list calls onGetEmpty.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.garviza.video.plugin.c314.setting.sd_manage.SdManageView;
import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModel;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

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
    public void loadPlans(String deviceId, int chNo) {
        // Runs before the null checks in the callbacks, so view must be non-null here.
        view.showLoading();
        // The model returns an RxJava 1 Observable; toV3 converts it so the RxJava 3 main-thread
        // scheduler can be used.
        RxBridge.toV3(model.getRecordPlan(deviceId, chNo)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetRecordPlanResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                    // For an unknown device, the model's error has no message, so showError
                    // receives null.
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(GetRecordPlanResponse getRecordPlanResponse) {
                if (view != null) {
                    view.hideLoading();
                    // A null response only hides the loading indicator and makes no other view
                    // call.
                    if (getRecordPlanResponse != null) {
                        if (getRecordPlanResponse.getRec_plans_count() > 0) {
                            // When this feature is on, the list passes through sortRecordPlan
                            // before display; otherwise it is shown as received.
                            if (ProductFeature.get().isSupportMulitLocalRecordPlan()) {
                                view.onGetRecordPlans(sortRecordPlan(getRecordPlanResponse.getRec_plans()));
                            } else {
                                view.onGetRecordPlans(getRecordPlanResponse.getRec_plans());
                            }
                        } else {
                            view.onGetEmpty();
                        }
                    }
                }
            }
        });
    }

    /**
     * 将前两个时间段合并为一个：取第一个的开始时间和第二个的结束时间；少于两个时原样返回
     */
    private List<RecordPlan> sortRecordPlan(List<RecordPlan> getRecordPlanResponse) {

        List<RecordPlan> recordPlans = new ArrayList<>();
        RecordPlan plan = new RecordPlan();

        // A list of zero or one plan is returned unchanged; size <= 1 already covers the empty
        // case.
        if (getRecordPlanResponse.isEmpty() || getRecordPlanResponse.size() <= 1) {
            return getRecordPlanResponse;
        }

        //第一个开始  第二个结束
        plan.setStart_time(getRecordPlanResponse.get(0).getStart_time());
        // Example: plans 22:00:00-23:59:59 and 00:00:00-06:00:00 become one plan from 22:00:00 to
        // 06:00:00, with the first plan's record number, status and weekdays. Plans past index 1
        // are dropped.
        plan.setEnd_time(getRecordPlanResponse.get(1).getEnd_time());
        plan.setRecord_no(getRecordPlanResponse.get(0).getRecord_no());
        plan.setStatus_open(getRecordPlanResponse.get(0).isStatus_open());
        plan.setWeek(getRecordPlanResponse.get(0).getWeek());

        recordPlans.add(plan);

        return recordPlans;
    }

    @Override
    public void modifyPlan(String deviceId, RecordPlan plan, int chNo) {
        final Device device = model.getDevice(deviceId);
        // An unknown device returns silently, with no loading indicator and no view callback.
        if (device == null) return;

        view.showLoading();

        final SetRecordPlanRequest setRecordPlanRequest = new SetRecordPlanRequest();
        setRecordPlanRequest.setCh_no(chNo);
        setRecordPlanRequest.setRecordPlan(plan);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), setRecordPlanRequest)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(t.getMessage());
                }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                if (view != null) {
                    view.hideLoading();
                    view.onModifyPlanSucc();
                }
            }
        });
    }
}
