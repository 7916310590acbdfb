/*
 * Reads and writes a device's safeguard plans through the platform push-status service and reports
 * results to a view on the Android main thread. obtainSafeGuardDetail fetches the plans and
 * reports only the first enabled plan, together with a category code. For each later enabled plan
 * it either switches plan 1 off or deletes the plan, without telling the view. setSafeGuardDetail
 * either switches plan 1 on, or switches it off and then saves the given plan. The only shared
 * state is the view passed to the constructor.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardFromPlatView;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SafeGuardPreFromPlatImpl implements SafeGuardPlatPresenter {

    /**
     * Receives every result and error callback; observeOn(mainThread) makes all of them run on the
     * Android main thread.
     */
    private SafeGuardFromPlatView safeGuardView;

    public SafeGuardPreFromPlatImpl(SafeGuardFromPlatView safeGuardView) {
        this.safeGuardView = safeGuardView;
    }

    /**
     * Requests the plan list for the device, then classifies the first enabled plan for the view.
     * The codes are: 0 for all days from midnight lasting 24 hours, 1 for all days from 08:00
     * lasting 18:30, 2 for all days from 20:00 lasting 06:30, 3 for any other plan with some days,
     * and 4 for a plan with no days. If the main switch is closed, no plan is enabled or the array
     * is empty, the view gets no success callback at all.
     */
    @Override
    public void obtainSafeGuardDetail(int type, final Device device) {
        PushStatusService.getInstance()
                .getSafeGuardPlan(1, device.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSafeGuardPlanResult>() {
                    @Override
                    public void accept(GetSafeGuardPlanResult getSafeGuardPlanResult) {
                        // Counts the enabled plans already reported, so only the first enabled
                        // plan in array order reaches the view.
                        int planCount = 0;
                        // Declared outside the loop, but it is only incremented inside the
                        // planCount == 0 branch, which runs at most once per response. So it
                        // counts the days of one plan only.
                        int isDayCount = 0;
                        // The main switch is checked on every pass; when it is closed, every plan
                        // is skipped whatever its own status.
                        for (int i = 0; i < getSafeGuardPlanResult.getSafeGuardPlanArray().length; i++) {
                            // 判断是否开启
                            if (getSafeGuardPlanResult.isMainSwitchOpen()) {
                                if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getOpenStatus()) {
                                    if (planCount == 0) {
                                        // Reads exactly seven day flags, so getPlanExistOfDays()
                                        // must hold at least seven entries or this throws.
                                        for (int j = 0; j < 7; j++) {
                                            if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanExistOfDays()[j]) {
                                                isDayCount = isDayCount + 1;
                                            }
                                        }
                                        // Only a plan covering all seven days can be 0, 1 or 2.
                                        // Those codes are chosen by start time and keep time,
                                        // never by end time.
                                        if (isDayCount == 7) {
                                            // 全天
                                            if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("00:00") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("00:00:00")) {
                                                // Both "HH:mm" and "HH:mm:ss" spellings are
                                                // accepted, so "00:00:00" with "24:00:00" also gives
                                                // code 0.
                                                if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("24:00") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("24:00:00")) {
                                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 0);
                                                } else {
                                                    // 自定义
                                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                                }
                                            } else {
                                                // Example: start "08:00:00" with keep "18:30" gives
                                                // 1, and start "20:00" with keep "06:30:00" gives 2.
                                                // Start "08:00" with keep "10:00" on all days falls
                                                // through to 3.
                                                if ((getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("08:00") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("08:00:00"))
                                                        && (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("18:30") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("18:30:00"))) {
                                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 1);
                                                } else if ((getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("20:00") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getStartTime().equals("20:00:00"))
                                                        && (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("06:30") || getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getKeepTime().equals("06:30:00"))) {
                                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 2);
                                                } else {
                                                    safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                                }
                                            }
                                        } else if (isDayCount == 0) {
                                            // 不执行
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 4);
                                        } else {
                                            // 自定义
                                            safeGuardView.onGetSateGuardDetail(getSafeGuardPlanResult.getSafeGuardPlanArray()[i], 3);
                                        }
                                        // After the first report, every later enabled plan takes
                                        // the else branch below.
                                        planCount = planCount + 1;
                                    } else {
                                        // Example: if enabled plans 2 and 1 come in that order,
                                        // plan 2 is reported and plan 1 is switched off. Any
                                        // enabled plan after the first with a number other than 1
                                        // is deleted instead. Both calls are fire-and-forget, so
                                        // this callback does not wait for them.
                                        if (getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanNo() == 1) {
                                            setSafeGuardSwitch(device, getSafeGuardPlanResult.getSafeGuardPlanArray()[i].getPlanNo(), false);
                                        } else {
                                            setSafeGuardDetailSwitch(1, device, getSafeGuardPlanResult.getSafeGuardPlanArray()[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only the message text is forwarded, and Throwable.getMessage() can
                        // return null.
                        safeGuardView.onGetError(throwable.getMessage());
                    }
                });
    }

    /**
     * A value of 100 only switches plan 1 on and then reports the given plan; the plan itself is
     * not saved. Any other value switches plan 1 off, then saves the plan. The view hears
     * onSetSateGuard only after the save succeeds, or onSetError from whichever step failed.
     */
    @Override
    public void setSafeGuardDetail(final int isOpen, final Device device, final SafeGuardPlan safeGuardPlan) {
        if (isOpen == 100) {
            PushStatusService.getInstance().setSafeGuardPlanSwitch(1, device.getDeviceId(), 1, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            safeGuardView.onSetSateGuard(safeGuardPlan);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            safeGuardView.onSetError(throwable.getMessage());
                        }
                    });
        } else {
            // The save is subscribed inside the success callback of the switch-off. If the
            // switch-off fails, the plan is never sent.
            PushStatusService.getInstance().setSafeGuardPlanSwitch(1, device.getDeviceId(), 1, false).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult result) {
                            PushStatusService.getInstance().setSafeGuardPlan(1, device.getDeviceId(), safeGuardPlan).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<SetSafeGuardPlanResult>() {
                                        @Override
                                        public void accept(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                                            safeGuardView.onSetSateGuard(safeGuardPlan);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            safeGuardView.onSetError(throwable.getMessage());
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            safeGuardView.onSetError(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Sends an on/off switch for the given plan number; success and failure are both discarded, so
     * the view is never notified.
     */
    public void setSafeGuardSwitch(Device device, int planNo, boolean isOpen) {
        PushStatusService.getInstance()
                .setSafeGuardPlanSwitch(1, device.getDeviceId(), planNo, isOpen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                    @Override
                    public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Deletes the given plan number on the device. Success and failure are both discarded, so the
     * view is not told.
     */
    public void setSafeGuardDetailSwitch(int keepTime, final Device device, SafeGuardPlan safeGuardPlan) {
        PushStatusService.getInstance()
                .delSafeGuardPlan(1, device.getDeviceId(), safeGuardPlan.getPlanNo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DelSafeGuardPlanResult>() {
                    @Override
                    public void accept(DelSafeGuardPlanResult delSafeGuardPlanResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
