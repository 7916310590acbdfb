/*
 * Reads and writes a device's guard plans through PushStatusService and reports back through the
 * GuardPlanView it holds. onPlanResult fetches the device's plan list and sorts it into up to
 * three slots, with plan number 1 first. It deletes non-primary plans beyond the first two and
 * passes the resulting MergedPlatformGuardPlan to showGuardPlan. onPlanDetail writes a merged plan
 * back: an all-day plan only switches plan 1 on, while any other plan switches plan 1 off and then
 * saves the two separated plans one after another. Each request is observed on the Android main
 * thread, so every view call happens there.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.garviza.common.bean.MergedPlatformGuardPlan;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 布防任务逻辑类
 */
public class SafeGuardPlanPresenter implements PlanCallback {

    /**
     * When the list has two or more plans, plan number 1 takes the first slot of the merged plan.
     * It is also the plan whose switch onPlanDetail turns on or off.
     */
    public static final int PRIMARY_PLAN_NO = 1;
    public static final String TAG = "if6";

    /**
     * The field is public and not final, so every callback uses whatever view is set when it
     * fires, with no null check.
     */
    public GuardPlanView view;

    public SafeGuardPlanPresenter(GuardPlanView view) {
        this.view = view;
    }

    @Override
    public void onPlanResult(int requestId, @Nullable String deviceId) {
        if (deviceId == null) {
            view.showError(new NullPointerException("assert failed: (deviceId == null)"));
            return;
        }
        PushStatusService.getInstance().getSafeGuardPlan(requestId, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetSafeGuardPlanResult>() {
            @Override
            public void accept(GetSafeGuardPlanResult getSafeGuardPlanResult) {
                final SafeGuardPlan[] safeGuardPlans = getSafeGuardPlanResult.getSafeGuardPlanArray();

                MergedPlatformGuardPlan mergedPlan;
                // With three or more plans, slot 0 takes plan number 1 and the first two other
                // plans fill slots 1 and 2 in list order. For example, plan numbers 3, 1, 2 give
                // slots holding 1, 3, 2. If no plan has number 1, slot 0 stays null; if several
                // do, slot 0 keeps the last one.
                if (safeGuardPlans.length >= 3) {
                    SafeGuardPlan[] mergedGuardPlan = new SafeGuardPlan[3];
                    for (int i = 0; i < safeGuardPlans.length; i++) {
                        //如果有 planNo==1,直接赋值给0
                        if (safeGuardPlans[i].getPlanNo() == PRIMARY_PLAN_NO) {
                            mergedGuardPlan[0] = safeGuardPlans[i];
                        } else {
                            //判断被赋值过
                            if (mergedGuardPlan[1] == null) {
                                mergedGuardPlan[1] = safeGuardPlans[i];
                            } else if (mergedGuardPlan[2] == null) {
                                mergedGuardPlan[2] = safeGuardPlans[i];
                            } else {
                                // Every non-primary plan after the first two is deleted on the
                                // server without waiting for the result. Here i is the loop index,
                                // not the request id. Example: with five plans and
                                // the primary at index 0, indexes 3 and 4 are deleted, with first
                                // arguments 174 and 175.
                                deleteSafeGuardPlan(i + 171, deviceId, safeGuardPlans[i].getPlanNo());
                            }
                        }

                    }
                    // Slots that were not filled stay null and are passed on as null.
                    mergedPlan = new MergedPlatformGuardPlan(
                            mergedGuardPlan[0], mergedGuardPlan[1], mergedGuardPlan[2]);
                    LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 3");
                } else if (safeGuardPlans.length == 2) {
                    SafeGuardPlan[] mergedGuardPlan = new SafeGuardPlan[3];
                    for (SafeGuardPlan guardPlan : safeGuardPlans) {
                        if (guardPlan.getPlanNo() == PRIMARY_PLAN_NO) {
                            mergedGuardPlan[0] = guardPlan;
                        } else {
                            mergedGuardPlan[1] = guardPlan;
                        }
                    }

                    mergedPlan = new MergedPlatformGuardPlan(mergedGuardPlan[0], mergedGuardPlan[1], null);
                    LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 2");
                } else if (safeGuardPlans.length == 1) {
                    // A single plan lands in slot 0, whatever its plan number.
                    mergedPlan = new MergedPlatformGuardPlan(safeGuardPlans[0], null, null);
                    LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 1");
                } else {
                    // An empty list still reaches showGuardPlan with an empty merged plan, not
                    // showError.
                    mergedPlan = new MergedPlatformGuardPlan();
                    LogUtil.s(TAG, "pxl||getMergedPlatformGuardPlan failed safeGuardPlans.length == 0");
                }
                LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success mergedPlan = " + mergedPlan);
                // Every branch ends here, so a successful fetch gives one showGuardPlan call,
                // whatever the length of the list.
                view.showGuardPlan(mergedPlan);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Fetch errors go to showError, while the save calls in onPlanDetail report
                // through showFailure.
                view.showError(throwable);

            }
        });
    }



    @Override
    public void onPlanDetail(final int requestId, @Nullable final String deviceId, @Nullable final MergedPlatformGuardPlan mergedPlatformGuardPlan) {
        // As in onPlanResult, a missing device id or plan stops here before any request is sent.
        if (deviceId == null || mergedPlatformGuardPlan == null) {
            view.showError(new NullPointerException("pxl||assert failed: (deviceId == null || plan == null)"));
            return;
        }
        // An all-day plan is saved by switching plan 1 on with requestId alone. The separated
        // plans are not sent, and in this branch hideLoading is called only on success.
        if (mergedPlatformGuardPlan.isAllDayPlan()) {
            LogUtil.d(TAG, "pxl||plan.isAllDayPlan()");
            // Only the switch of plan 1 is touched; nothing in the merged plan besides
            // isAllDayPlan is read in this branch.
            PushStatusService.getInstance().setSafeGuardPlanSwitch(requestId, deviceId, PRIMARY_PLAN_NO, true).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            view.hideLoading();
                            LogUtil.d(TAG, "pxl||plan.isAllDayPlan() open all day plan success");
                        }
                    },  new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.showFailure(throwable);

                            LogUtil.e(TAG, "pxl||plan.isAllDayPlan() request chain first failed throwable = " + throwable.getMessage());
                        }
                    });
        } else {
            // This is a chain of three requests, and each starts only after the previous one
            // succeeds: primary switch off, then the first separated plan with requestId + 1,
            // then the second with requestId + 2. A failure stops the chain and shows the failure, but
            // earlier steps are not undone, so the primary switch may already be off. hideLoading
            // runs only when the last step succeeds.
            LogUtil.d(TAG, "pxl||merged plan begin request chain");
            PushStatusService.getInstance().setSafeGuardPlanSwitch(requestId, deviceId, PRIMARY_PLAN_NO, false).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            LogUtil.d(TAG, "pxl||merged plan request chain all day plan success");
                            // For example, with requestId 10 the switch uses 10, this save uses 11
                            // and the next save uses 12.
                            PushStatusService.getInstance().setSafeGuardPlan(requestId + 1,
                                    deviceId, mergedPlatformGuardPlan.getFirstSeparatedPlan()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<SetSafeGuardPlanResult>() {
                                        @Override
                                        public void accept(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                                            LogUtil.d(TAG, "pxl||merged plan request chain first success");
                                            PushStatusService instance = PushStatusService.getInstance();
                                            int intValue = requestId + 2;
                                            instance.setSafeGuardPlan(intValue,
                                                    deviceId, mergedPlatformGuardPlan.getSecondSeparatedPlan()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<SetSafeGuardPlanResult>() {
                                                        @Override
                                                        public void accept(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                                                            view.hideLoading();
                                                            LogUtil.d(TAG, "pxl||merged plan request chain second success");
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override 
                                                        public void accept(Throwable throwable) {
                                                            // When this runs, the switch is already off and the
                                                            // first plan already saved, because only the second
                                                            // save failed.
                                                            view.showFailure(throwable);

                                                            LogUtil.d(TAG, "pxl||merged plan request chain second failed");
                                                        }
                                                    });
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // The first save failed after the switch went off, so
                                            // the second plan is never sent.
                                            view.showFailure(throwable);

                                            LogUtil.d(TAG, "pxl||merged plan request chain second failed");
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The switch-off request failed, so neither separated plan is sent.
                            view.showFailure(throwable);
                            LogUtil.d(TAG, "pxl||merged plan request chain failed closing all day plan");
                        }
                    });
        }
    }

    /**
     * The delete is fire-and-forget: both consumers are empty, so the result is neither shown nor
     * awaited, and the view never learns of it. The empty error consumer still matters, because
     * RxJava routes an error with no handler to its global error handler.
     */
    public final void deleteSafeGuardPlan(int requestId, String deviceId, int planNo) {
        PushStatusService.getInstance().delSafeGuardPlan(requestId,
                deviceId, planNo)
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
