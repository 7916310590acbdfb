/*
 * Reads and writes a device's timed recording plans through the device SDK command interface. Each
 * method first looks up the device in DeviceCache and delivers results to a RecordPlanView on the
 * main thread. getRecordPlan2 shows at most two plans as one MergedRecordPlan and writes any
 * further plans back one at a time. setMergedPlan splits a merged plan and writes its first two
 * parts in sequence, and setRecordPlan2 writes one plan without reporting back.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.MergedRecordPlan;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class RecordPlanPresenter {
    public static final String TAG = "ql1";
    /**
     * Every use checks for null, so setting it to null stops further view updates.
     */
    public RecordPlanView view;

    public RecordPlanPresenter(RecordPlanView view) {
        this.view = view;
    }

    public void getRecordPlan2(final String deviceId, int channel) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A device missing from the cache shows loading and sends no request.
        if (device == null) {
            if (view != null) {
                view.showLoading();
            }
            return;
        }
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        // The channel number selects which channel's plans the device returns.
        request.setCh_no(channel);
        Velravik.get().getDeviceSdk().command()
                .getRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetRecordPlanResponse>() {
                    // The Disposable is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(GetRecordPlanResponse response) {
                        Log.i(TAG, "onNext = " + response);
                        // A single plan fills the first half of the merged plan, and the second
                        // half is null.
                        if (response.getRec_plans_count() == 1) {
                            if (view != null) {
                                view.showRecordPlan(new MergedRecordPlan(
                                        response.getRec_plans().get(0), null));
                            }
                        } else if (response.getRec_plans_count() > 1) {
                            // 定时录像有2个以上的时候
                            if (view != null) {
                                view.showRecordPlan(new MergedRecordPlan(
                                        response.getRec_plans().get(0),
                                        response.getRec_plans().get(1)));
                            }
                            // 将多出的计划逐个重新下发
                            for (int i = 2; i < response.getRec_plans_count(); i++) {
                                // With a count of 4, this sends plans 2 and 3, each in its own
                                // request, and reports neither result.
                                setRecordPlan2(deviceId, response.getRec_plans().get(i), channel);
                            }
                        } else {
                            // 没有定时任务时
                            if (view != null) {
                                // A count of zero or less shows a closed placeholder covering the
                                // whole day, every day, so the view always receives a plan.
                                RecordPlan emptyPlan = new RecordPlan();
                                emptyPlan.setStatus_open(false);
                                emptyPlan.setStart_time("00:00:00");
                                emptyPlan.setEnd_time("23:59:59");
                                emptyPlan.setWeek(Weekday.everyday());
                                MergedRecordPlan mergedRecordPlan = new MergedRecordPlan(emptyPlan, null);
                                view.showRecordPlan(mergedRecordPlan);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged and the view shows loading, the same as for a missing
                        // device.
                        Log.e(TAG, "e", e);
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Splits the merged plan and needs at least two parts and a cached device; otherwise it only
     * hides loading. Plans 0 and 1 are written in order to the channel given, and any further
     * parts are not sent. The view shows empty only after both writes succeed, and either failure
     * hides loading.
     */
    public void setMergedPlan(MergedRecordPlan plan, String deviceId, int channel) {
        Log.i(TAG, "setMergedPlan " + plan);
        if (plan == null) {
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        final RecordPlan[] plans = plan.getSeparatedRecordPlans();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (plans.length < 2|| device == null) {
            if (view != null) {
                view.hideLoading();
            }
            return;
        }
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(channel);
        request.setRecordPlan(plans[0]);
        Velravik.get().getDeviceSdk().command()
                .setRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // The second request is built only after the first write succeeds, so a
                        // failed first write leaves plan 1 unsent. device and channel are captured
                        // by the inner classes, so both must stay effectively final.
                        SetRecordPlanRequest request = new SetRecordPlanRequest();
                        request.setCh_no(channel);
                        request.setRecordPlan(plans[1]);
                        Velravik.get().getDeviceSdk().command()
                                .setRecordPlan(device.getCmdDeviceInfo(), request)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseCmdResponse>() {
                                    @Override
                                    public void accept(BaseCmdResponse baseCmdResponse) {
                                        if (view != null) {
                                            // Both writes succeeded, so the view shows its empty
                                            // state.
                                            view.showEmpty();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (view != null) {
                                            view.hideLoading();
                                        }
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    public final void setRecordPlan2(String deviceId, RecordPlan plan) {
        // Always writes to channel 1.
        setRecordPlan2(deviceId, plan, 1);
    }

    /**
     * A missing device returns without a request; the response and any error reach only empty
     * observer methods, so the caller never learns the outcome.
     */
    private void setRecordPlan2(String deviceId, RecordPlan plan, int channel) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(channel);
        request.setRecordPlan(plan);
        // Each call sends its own request; several calls in a row are not ordered against one
        // another.
        Velravik.get().getDeviceSdk().command()
                .setRecordPlan(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
