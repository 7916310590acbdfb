/*
 * Presenter that loads and saves a device's do-not-disturb plans through PushStatusService and
 * reports every outcome to the IUndisturbedModeView given to the constructor. Loading fetches the
 * platform's plans and sorts them into a MergedPlatformUndisturbedPlan of up to three slots, with
 * the plan numbered ALL_DAY_PLAN_ID in slot 0, and it deletes plans that don't fit. Saving either
 * switches the all-day plan on, or switches it off and then writes the two separate plans, one
 * request after another. A further method sets the switch for plan number 0. Every service result
 * is observed on the Android main thread, so view callbacks run there.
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

public class UndisturbedModePresenterImpl implements UndisturbedModePresenter {
    private static final String TAG = "PlatUndisturbedPlanPreImpl";
    /**
     * Plan number that the loader always puts into slot 0 and that the saver switches on or off
     * instead of writing as a plan.
     */
    private static final int ALL_DAY_PLAN_ID = 1;

    /**
     * Target of every result callback, kept for the presenter's lifetime and never null-checked
     * before use.
     */
    private IUndisturbedModeView view;

    public UndisturbedModePresenterImpl(IUndisturbedModeView view) {
        this.view = view;
    }

    @Override
    public void getMergedPlatformUndisturbedPlan(int RequestCode, String deviceId) {
        // A null device id is reported through the load-failure callback and no request is sent;
        // onGetDisturbModeStateFailed is not called on this path.
        if (deviceId == null) {
            view.onGetUndisturbedModePlanFail(new NullPointerException("assert failed: (deviceId == null)"));
            return;
        }

        PushStatusService.getInstance()
                .getDoNotDisturbPlan(RequestCode, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDoNotDisturbPlanResult>() {
                    @Override
                    public void call(GetDoNotDisturbPlanResult getUndisturbedModePlanResult) {
                        // Plans arrive in the platform's order, and the branches below assign
                        // slots by plan number, not by position.
                        UndisturbedModePlan[] safeGuardPlans = getUndisturbedModePlanResult.getUndisturbedModePlanArray();
                        MergedPlatformUndisturbedPlan mergedPlan;

                        if (safeGuardPlans.length >= 3) {
                            UndisturbedModePlan[] plans = new UndisturbedModePlan[3];
                            // Example: plans numbered 1, 2, 3, 4 give slot 0 = plan 1, slot 1 =
                            // plan 2 and slot 2 = plan 3, and plan 4 at index 3 is deleted with
                            // request code 174. If no plan is numbered 1, three plans fill slots 1
                            // and 2 and the third is deleted. A second plan numbered 1 overwrites
                            // slot 0 instead of being deleted.
                            for (int i = 0; i < safeGuardPlans.length; i++) {
                                if (safeGuardPlans[i].getPlanNo() == ALL_DAY_PLAN_ID) {
                                    plans[0] = safeGuardPlans[i];
                                } else if (plans[1] == null) {
                                    plans[1] = safeGuardPlans[i];
                                } else if (plans[2] == null) {
                                    plans[2] = safeGuardPlans[i];
                                } else {
                                    // more than the three supported plans: delete the extra one on the platform
                                    removeExcessPlan(i + 171,
                                            deviceId, safeGuardPlans[i].getPlanNo());
                                }
                            }

                            // Slot 0 stays null when no plan has number ALL_DAY_PLAN_ID, and the
                            // merged plan is built without waiting for any deletion to finish.
                            mergedPlan = new MergedPlatformUndisturbedPlan(plans[0], plans[1], plans[2]);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 3");
                        } else if (safeGuardPlans.length == 2) {
                            // With exactly two plans, plans not numbered ALL_DAY_PLAN_ID fill
                            // slots 1 and 2 in array order.
                            UndisturbedModePlan[] plans = new UndisturbedModePlan[3];
                            for (UndisturbedModePlan plan : safeGuardPlans) {
                                if (plan.getPlanNo() == ALL_DAY_PLAN_ID) {
                                    plans[0] = plan;
                                } else if (plans[1] == null) {
                                    plans[1] = plan;
                                } else {
                                    plans[2] = plan;
                                }
                            }

                            mergedPlan = new MergedPlatformUndisturbedPlan(plans[0], plans[1],
                                    plans[2]);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 2");
                        } else if (safeGuardPlans.length == 1) {
                            // A single plan goes into slot 0 if it has number ALL_DAY_PLAN_ID,
                            // otherwise into slot 1.
                            boolean allDay = safeGuardPlans[0].getPlanNo() == ALL_DAY_PLAN_ID;
                            // Example: a lone plan numbered 2 gives (null, plan 2, null).
                            mergedPlan = new MergedPlatformUndisturbedPlan(allDay ? safeGuardPlans[0] : null,
                                    allDay ? null : safeGuardPlans[0], null);
                            Log.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 1");
                        } else {
                            // An empty array yields the no-argument merged plan and is logged with
                            // Log.save instead of Log.d, but the view still receives it as a
                            // normal result.
                            mergedPlan = new MergedPlatformUndisturbedPlan();
                            Log.save(TAG, "pxl||getMergedPlatformGuardPlan failed safeGuardPlans.length == 0");
                        }

                        Log.d(TAG, "pxl||getMergedPlatformGuardPlan success mergedPlan = " + mergedPlan);
                        // The plans are handed over before the main switch state, and both come
                        // from the same response.
                        view.onGetUndisturbedModePlan(mergedPlan);
                        view.onGetDisturbModeStateSuccess(getUndisturbedModePlanResult.isMainSwitchOpen());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch fires both failure callbacks, one for the plans and one
                        // for the switch state.
                        view.onGetUndisturbedModePlanFail(throwable);
                        view.onGetDisturbModeStateFailed();
                    }
                });
    }

    /**
     * Deletes one plan on the platform, ignoring both the result and any error, so the caller
     * never learns whether the deletion happened. The loader passes 171 plus the plan's array
     * index as the request code.
     */
    private void removeExcessPlan(int RequestCode, String deviceId, int planNo) {
        PushStatusService.getInstance()
                .delDoNotDisturbPlan(RequestCode, deviceId, planNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DelDoNotDisturbPlanResult>() {
                    @Override
                    public void call(DelDoNotDisturbPlanResult delUndisturbedModePlanResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void setMergedPlatformUndisturbedPlan(int RequestCode, String deviceId,
                                                 final MergedPlatformUndisturbedPlan plan) {
        // Null input is reported through the load-failure callback, not the save-failure one, and
        // no request is sent.
        if (deviceId == null || plan == null) {
            view.onGetUndisturbedModePlanFail(new NullPointerException("pxl||assert failed: (deviceId == null || plan == null)"));
            return;
        }

        // The all-day case sends a single request that turns on the switch of plan ALL_DAY_PLAN_ID
        // and leaves the two separate plans untouched.
        if (plan.isAllDayPlan()){
            Log.d(TAG, "pxl||plan.isAllDayPlan()");

            PushStatusService.getInstance()
                    .setDoNotDisturbPlanSwitch(RequestCode, deviceId, ALL_DAY_PLAN_ID, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDoNotDisturbPlanSwitchResult>() {
                        @Override
                        public void call(SetDoNotDisturbPlanSwitchResult setUndisturbedModePlanResult) {
                            view.onSetUndisturbedModePlan();
                            Log.d(TAG, "pxl||plan.isAllDayPlan() open all day plan success");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onSetUndisturbedModePlanFail(throwable);
                            Log.e(TAG, "pxl||plan.isAllDayPlan() request chain first failed throwable = "
                                    + throwable.getMessage());
                        }
                    });
        } else {
            Log.d(TAG, "pxl||merged plan begin request chain");

            // Separate plans are saved as a three-step chain, each step started from the previous
            // step's success handler: switch the all-day plan off with RequestCode, write the
            // first plan with RequestCode + 1, then the second with RequestCode + 2. Any failure
            // calls onSetUndisturbedModePlanFail and ends the chain, leaving earlier steps
            // applied, and onSetUndisturbedModePlan fires only after the third step succeeds.
            PushStatusService.getInstance()
                    .setDoNotDisturbPlanSwitch(RequestCode, deviceId, ALL_DAY_PLAN_ID, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetDoNotDisturbPlanSwitchResult>() {
                        @Override
                        public void call(SetDoNotDisturbPlanSwitchResult
                                                 setUndisturbedModePlanResult) {
                            Log.d(TAG, "pxl||merged plan request chain all day plan success");

                            PushStatusService.getInstance()
                                    .setDoNotDisturbPlan(RequestCode + 1, deviceId, plan.getFirstSeparatedPlan())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<SetDoNotDisturbPlanResult>() {
                                        @Override
                                        public void call(SetDoNotDisturbPlanResult
                                                                 setUndisturbedModePlanResult) {
                                            Log.d(TAG, "pxl||merged plan request chain first success");

                                            PushStatusService.getInstance()
                                                    .setDoNotDisturbPlan(RequestCode + 2, deviceId, plan.getSecondSeparatedPlan())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<SetDoNotDisturbPlanResult>() {
                                                        @Override
                                                        public void call(SetDoNotDisturbPlanResult setUndisturbedModePlanResult) {
                                                            view.onSetUndisturbedModePlan();
                                                            Log.d(TAG, "pxl||merged plan request chain second success");
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            view.onSetUndisturbedModePlanFail(throwable);
                                                            Log.d(TAG, "pxl||merged plan request chain second failed");
                                                        }
                                                    });
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A failure writing the first plan ends up here, so
                                            // the second plan is never sent.
                                            view.onSetUndisturbedModePlanFail(throwable);
                                            Log.d(TAG, "pxl||merged plan request chain second failed");
                                        }
                                    });
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onSetUndisturbedModePlanFail(throwable);
                            Log.d(TAG, "pxl||merged plan request chain failed closing all day plan");
                        }
                    });
        }
    }

    @Override
    public void setAllSwitch(int RequestCode, final String deviceId, final boolean isOpen) {
        // Sends plan number 0 with the requested state, and on success the view receives that same
        // state.
        PushStatusService.getInstance()
                .setDoNotDisturbPlanSwitch(RequestCode, deviceId, 0, isOpen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDoNotDisturbPlanSwitchResult>() {
                    @Override
                    public void call(SetDoNotDisturbPlanSwitchResult UndisturbedModePlanResult) {
                        view.onSetSwitchSuccess(isOpen);
                        Log.d(TAG, "pxl||plan.isAllDayPlan() open all day plan success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view receives !isOpen, the opposite of the request; a
                        // failed attempt to open reports false.
                        view.onSetSwitchFailed(!isOpen);
                        Log.e(TAG, "pxl||plan.isAllDayPlan() request chain first failed throwable = "
                                + throwable.getMessage());
                    }
                });
    }
}
