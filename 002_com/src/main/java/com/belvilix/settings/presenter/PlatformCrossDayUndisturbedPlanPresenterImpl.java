/*
 * Loads a device's do-not-disturb plans from PushStatusService and folds them into a
 * MergedPlatformUndisturbedPlan. Slot 0 holds the plan numbered ALL_DAY_PLAN_ID, and slots 1 and 2
 * hold up to two other plans; when three or more plans arrive, the surplus ones are deleted on the
 * server. Saving an all-day plan only switches plan 1 on. Otherwise a chain runs: switch plan 1
 * off, write the first separated plan, then write the second. Each step starts only from the
 * previous step's success callback, so a failure stops the chain. Every result reaches the view on
 * the main thread.
 */
package com.belvilix.settings.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.v5.UndisturbedModePlan;
import com.velravik.sdk.platform.result.v5.push.DelDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetDoNotDisturbPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetDoNotDisturbPlanSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlatformCrossDayUndisturbedPlanPresenterImpl implements PlatformCrossDayUndisturbedPlanPresenter{

    private static final String TAG = "PlatUndisturbedPlanPreImpl";
    /**
     * The plan number that goes into slot 0 when loading; saving switches this same number on or
     * off, once through this constant and once through the literal 1.
     */
    private static final int ALL_DAY_PLAN_ID = 1; // all day's plan
    /**
     * Called without null checks in every callback, so it must stay non-null while requests are
     * pending.
     */
    private PlatformCrossDayUndisturbedPlanView view;

    public PlatformCrossDayUndisturbedPlanPresenterImpl(PlatformCrossDayUndisturbedPlanView view){
        this.view=view;
    }
    @Override
    public void getMergedPlatformUndisturbedPlan(final int traceId, final String deviceId) {
        // With no device id the failure is reported at once through the callback, and no request
        // is made.
        if (deviceId == null) {
            view.onGetUndisturbedModePlanFail(new NullPointerException("assert failed: (deviceId == null)"));
            return;
        }

        PushStatusService.getInstance()
                .getDoNotDisturbPlan(traceId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDoNotDisturbPlanResult>() {
                    @Override
                    public void call(GetDoNotDisturbPlanResult result) {
                        // The array's length alone picks one of the four branches below, so the
                        // result is expected to return an array rather than null.
                        UndisturbedModePlan[] undisturbedModePlans = result.getUndisturbedModePlanArray();
                        MergedPlatformUndisturbedPlan mergedPlan;

                        // Example: plan numbers [3, 1, 5, 7] give slot 1 = 3, slot 0 = 1 and slot
                        // 2 = 5, and plan 7 is deleted. If no plan carries ALL_DAY_PLAN_ID, slot 0
                        // stays null and only the first two other plans are kept.
                        if (undisturbedModePlans.length >= 3) {
                            UndisturbedModePlan[] safeGuardPlans = new UndisturbedModePlan[3];
                            for (int i = 0; i < undisturbedModePlans.length; i++) {
                                if (undisturbedModePlans[i].getPlanNo() == ALL_DAY_PLAN_ID) {
                                    safeGuardPlans[0] = undisturbedModePlans[i];
                                } else if (safeGuardPlans[1] == null) {
                                    safeGuardPlans[1] = undisturbedModePlans[i];
                                } else if (safeGuardPlans[2] == null) {
                                    safeGuardPlans[2] = undisturbedModePlans[i];
                                } else {
                                    // remove plans beyond the two separated ones
                                    removeExcessPlan(i + 171, deviceId, undisturbedModePlans[i].getPlanNo());
                                }
                            }
                            mergedPlan = new MergedPlatformUndisturbedPlan(safeGuardPlans[0], safeGuardPlans[1], safeGuardPlans[2]);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 3");
                        } else if (undisturbedModePlans.length == 2) {
                            // Example: [1, 4] gives slot 0 = 1, slot 1 = 4 and slot 2 = null; [4,
                            // 6] gives slot 0 = null, slot 1 = 4 and slot 2 = 6.
                            UndisturbedModePlan[] safeGuardPlans = new UndisturbedModePlan[3];
                            // Plans not numbered ALL_DAY_PLAN_ID fill slots 1 and 2 in array order.
                            for (UndisturbedModePlan p : undisturbedModePlans) {
                                if (p.getPlanNo() == ALL_DAY_PLAN_ID) {
                                    safeGuardPlans[0] = p;
                                } else if (safeGuardPlans[1] == null) {
                                    safeGuardPlans[1] = p;
                                } else {
                                    safeGuardPlans[2] = p;
                                }
                            }
                            mergedPlan = new MergedPlatformUndisturbedPlan(safeGuardPlans[0], safeGuardPlans[1], safeGuardPlans[2]);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 2");
                        } else if (undisturbedModePlans.length == 1) {
                            // A single plan goes into slot 0 if it has number ALL_DAY_PLAN_ID,
                            // otherwise into slot 1.
                            boolean allDay = undisturbedModePlans[0].getPlanNo() == ALL_DAY_PLAN_ID;
                            mergedPlan = new MergedPlatformUndisturbedPlan(allDay ? undisturbedModePlans[0] : null,
                                    allDay ? null : undisturbedModePlans[0], null);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 1");
                        } else {
                            // An empty array still counts as success: the view gets an empty
                            // merged plan through onGetUndisturbedModePlan, and only the log call
                            // marks the case.
                            mergedPlan = new MergedPlatformUndisturbedPlan();
                            Log.save(TAG, "pxl||getMergedPlatformGuardPlan failed safeGuardPlans.length == 0");
                        }
                        Log.d(TAG, "pxl||getMergedPlatformGuardPlan success mergedPlan = " + mergedPlan);
                        // Every branch above ends here, so a successful request always produces
                        // exactly one onGetUndisturbedModePlan call.
                        view.onGetUndisturbedModePlan(mergedPlan);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a request error reaches this failure path; the deletions started
                        // during loading never report here.
                        view.onGetUndisturbedModePlanFail(throwable);
                    }
                });
    }

    /**
     * Sends the deletion without waiting for it. Both callbacks are empty, so its outcome is never
     * seen, and loading does not wait for it before notifying the view.
     */
    private void removeExcessPlan(int traceId, String deviceId, int planNo) {
        PushStatusService.getInstance().delDoNotDisturbPlan(traceId, deviceId, planNo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DelDoNotDisturbPlanResult>() {
                    @Override
                    public void call(DelDoNotDisturbPlanResult r) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setMergedPlatformUndisturbedPlan(final int traceId, final String deviceId, final MergedPlatformUndisturbedPlan plan) {

        // Null arguments are reported through onGetUndisturbedModePlanFail, and no request is
        // sent.
        if (deviceId == null || plan == null) {
            view.onGetUndisturbedModePlanFail(new NullPointerException("pxl||assert failed: (deviceId == null || plan == null)"));
            return;
        }

        // The all-day path sends a single switch request and writes neither separated plan.
        if (plan.isAllDayPlan()) {
            Log.d(TAG, "pxl||plan.isAllDayPlan()");
            PushStatusService.getInstance().setDoNotDisturbPlanSwitch(traceId, deviceId, ALL_DAY_PLAN_ID, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDoNotDisturbPlanSwitchResult>() {
                        @Override
                        public void call(SetDoNotDisturbPlanSwitchResult result) {
                            view.onSetUndisturbedModePlan();
                            Log.d(TAG, "pxl||plan.isAllDayPlan() open all day plan success");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onSetUndisturbedModePlanFail(throwable);
                            Log.e(TAG,  "pxl||plan.isAllDayPlan() request chain first failed throwable = " + throwable.getMessage());
                        }
                    });
            // Returning here keeps the separated-plan chain below from running after the all-day
            // request.
            return;
        }

        Log.d(TAG, "pxl||merged plan begin request chain");

        // The chain begins by switching plan 1 off, so that the separated plans written next are
        // not overridden by the all-day plan.
        PushStatusService.getInstance().setDoNotDisturbPlanSwitch(traceId, deviceId, 1, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDoNotDisturbPlanSwitchResult>() {
                    @Override
                    public void call(SetDoNotDisturbPlanSwitchResult result) {
                        Log.d(TAG,"pxl||merged plan request chain all day plan success");
                        // Runs only after the switch-off succeeds, with trace id traceId + 1.
                        PushStatusService.getInstance().setDoNotDisturbPlan(traceId + 1, deviceId, plan.getFirstSeparatedPlan())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<SetDoNotDisturbPlanResult>() {
                                    @Override
                                    public void call(SetDoNotDisturbPlanResult setDoNotDisturbPlanResult) {
                                        Log.d(TAG,"pxl||merged plan request chain first success");
                                        // Runs only after the first plan is stored, with trace id
                                        // traceId + 2; onSetUndisturbedModePlan is sent only when
                                        // this last step succeeds.
                                        PushStatusService.getInstance().setDoNotDisturbPlan(traceId + 2, deviceId, plan.getSecondSeparatedPlan())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<SetDoNotDisturbPlanResult>() {
                                                    @Override
                                                    public void call(SetDoNotDisturbPlanResult r) {
                                                        view.onSetUndisturbedModePlan();
                                                        Log.d(TAG,"pxl||merged plan request chain second success");
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        view.onSetUndisturbedModePlanFail(throwable);
                                                        Log.d(TAG,"pxl||merged plan request chain second failed");
                                                    }
                                                });
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // By this point plan 1 is already off; the chain stops,
                                        // nothing is undone, and the second plan is never sent.
                                        view.onSetUndisturbedModePlanFail(throwable);
                                        Log.d(TAG,"pxl||merged plan request chain second failed");
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The switch-off failed, so neither separated plan was sent and the
                        // server's plans were left as they were.
                        view.onSetUndisturbedModePlanFail(throwable);
                        Log.d(TAG,"pxl||merged plan request chain failed closing all day plan");
                    }
                });
    }
}
