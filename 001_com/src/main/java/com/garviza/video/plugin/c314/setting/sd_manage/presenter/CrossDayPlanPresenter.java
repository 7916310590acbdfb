/*
 * Loads and saves a recording plan that the device keeps as up to two plans and the view shows as
 * one MergedRecordPlan. loadPlanMaybeCrossDay fetches the channel's plans and wraps the first one
 * or two of them. Each plan after those is sent back in a set-plan request through turnOffPlan.
 * setMergedPlan splits the merged plan and writes its two parts one after the other. Results reach
 * the CrossDayPlanView on the main thread.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.sd_manage.CrossDayPlanView;
import com.garviza.video.plugin.c314.setting.sd_manage.MergedRecordPlan;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class CrossDayPlanPresenter {
    private static final String TAG = "CrossDayPlanPresenter";

    /**
     * Every callback checks this for null before calling it.
     */
    private CrossDayPlanView view;

    public CrossDayPlanPresenter(CrossDayPlanView view) {
        this.view = view;
    }

    /**
     * Writes separatePlans[0] first, then sends separatePlans[1] from inside the first write's
     * success callback, so the second plan is never sent if the first write fails. onSetSuccess
     * fires only after both writes succeed. A null merged plan or either write failing calls
     * onSetError.
     */
    public void setMergedPlan(MergedRecordPlan mergedRecordPlan, final String deviceId, final int chNo) {
        if (mergedRecordPlan == null) {
            if (view != null) {
                view.onSetError();
            }
            return;
        }

        final RecordPlan[] separatePlans = mergedRecordPlan.getSeparatedRecordPlans();
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Needs at least two separated plans and a cached device; for example, a merged plan that
        // yields a single plan calls onSetError without sending anything. Plans past index 1 are
        // not written.
        if (separatePlans.length < 2 || device == null) {
            if (view != null) {
                view.onSetError();
            }
            return;
        }

        final SetRecordPlanRequest setRecordPlanRequest = new SetRecordPlanRequest();
        setRecordPlanRequest.setCh_no(chNo);
        setRecordPlanRequest.setRecordPlan(separatePlans[0]);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), setRecordPlanRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // A fresh request carries the second plan on the same channel.
                        SetRecordPlanRequest setRecordPlanRequest2 = new SetRecordPlanRequest();
                        setRecordPlanRequest2.setCh_no(chNo);
                        setRecordPlanRequest2.setRecordPlan(separatePlans[1]);
                        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), setRecordPlanRequest2)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseCmdResponse>() {
                                    @Override
                                    public void accept(BaseCmdResponse baseCmdResponse) {
                                        if (view != null) {
                                            view.onSetSuccess();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (view != null) {
                                            view.onSetError();
                                        }
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.onSetError();
                        }
                    }
                });
    }

    /**
     * Maps the plan count to what the view gets: one plan becomes a merged plan with no second
     * part, two or more use the first two, and zero gives the default plan below. A missing device
     * or a failed request calls onGetError.
     */
    public void loadPlanMaybeCrossDay(final String deviceId, final int chNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            if (view != null) {
                view.onGetError();
            }
            return;
        }
        final GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(chNo);
        Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetRecordPlanResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the failure before notifying the view.
                        Log.e(TAG, "e", e);
                        if (view != null) {
                            view.onGetError();
                        }
                    }

                    @Override
                    public void onNext(GetRecordPlanResponse response) {
                        // Example: with 3 plans, plans 0 and 1 go to the view and plan 2 is passed
                        // to turnOffPlan. The count comes from getRec_plans_count, while the plans
                        // are read from getRec_plans.
                        if (response.getRec_plans_count() == 1) {
                            if (view != null) {
                                view.onGetRecordPlan(new MergedRecordPlan(response.getRec_plans().get(0), null));
                            }
                        } else if (response.getRec_plans_count() > 1) {
                            if (view != null) {
                                view.onGetRecordPlan(new MergedRecordPlan(response.getRec_plans().get(0), response.getRec_plans().get(1)));
                            }

                            // Starts at index 2 because indexes 0 and 1 are already in the merged
                            // plan.
                            for (int i = 2; i < response.getRec_plans_count(); i++) {
                                turnOffPlan(deviceId, response.getRec_plans().get(i), chNo);
                            }
                        } else {
                            // no plan on the device: show a closed all-day plan for every weekday
                            if (view != null) {
                                RecordPlan recordPlan = new RecordPlan();
                                recordPlan.setStatus_open(false);
                                recordPlan.setStart_time("00:00:00");
                                recordPlan.setEnd_time("23:59:59");
                                recordPlan.setWeek(Weekday.everyday());
                                MergedRecordPlan plan = new MergedRecordPlan(recordPlan, null);
                                view.onGetRecordPlan(plan);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the given plan in a set-plan request for the channel. Success, completion and failure
     * are all ignored, and an unknown device returns without sending anything.
     */
    private void turnOffPlan(String deviceId, RecordPlan recordPlan, int chNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        final SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(chNo);
        request.setRecordPlan(recordPlan);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {

                    }
                });
    }
}
