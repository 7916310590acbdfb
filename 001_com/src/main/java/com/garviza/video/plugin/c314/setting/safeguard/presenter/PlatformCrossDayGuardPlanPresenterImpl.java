/*
 * Turns the device guard plans held by PushStatusService into a MergedPlatformGuardPlan of up to
 * three slots, and writes such a merged plan back. Loading fetches the plan array, puts plan
 * number 1 in the first slot and other plans in the remaining two, and asks the service to delete
 * any plan beyond that. Saving either switches plan 1 on, or switches it off and then stores two
 * separated plans one after another. Every service result is observed on the main thread and
 * reported to the PlatformCrossDayGuardPlanView passed to the constructor.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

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

public class PlatformCrossDayGuardPlanPresenterImpl implements PlatformCrossDayGuardPlanPresenter {

    private static final String TAG = "PlatformCrossDayGuardPlanPresenterImpl";
    /**
     * This is the plan number whose switch is toggled when saving. Loading likewise reserves the
     * first slot for the plan numbered 1.
     */
    private static final int ALL_DAY_PLAN_ID = 1;
    /**
     * The view is set once in the constructor and read by all callbacks.
     */
    private PlatformCrossDayGuardPlanView view;

    public PlatformCrossDayGuardPlanPresenterImpl(PlatformCrossDayGuardPlanView cloudCrossDayGuardPlanView) {
        this.view = cloudCrossDayGuardPlanView;
    }

    @Override
    public void getMergedPlatformGuardPlan(int seqNo, final String deviceId) {
        // A null device id fails at once through the view's load-failure callback, and no request
        // is sent.
        if (deviceId == null) {
            view.onGetSafeGuardPlanFail(new NullPointerException("assert failed: (deviceId == null)"));
            return;
        }
        PushStatusService.getInstance().getSafeGuardPlan(seqNo, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSafeGuardPlanResult>() {
                    @Override
                    public void accept(GetSafeGuardPlanResult getSafeGuardPlanResult) {
                        SafeGuardPlan[] safeGuardPlans = getSafeGuardPlanResult.getSafeGuardPlanArray();
                        MergedPlatformGuardPlan mergedPlan;
                        // With three or more plans, plan number 1 goes to slot 0 and the next two
                        // other plans, in array order, fill slots 1 and 2. Any further plan is
                        // deleted on the device. For example, plans numbered 2, 1, 3, 4 give slots
                        // [1, 2, 3], and plan 4 is deleted. If no plan is numbered 1, slot 0 stays
                        // null. A later plan numbered 1 replaces the earlier one in slot 0.
                        if (safeGuardPlans.length >= 3) {
                            SafeGuardPlan[] correctSafeGuardPlans = new SafeGuardPlan[3];
                            for (int i = 0; i < safeGuardPlans.length; i++) {
                                if (safeGuardPlans[i].getPlanNo() == 1) {
                                    correctSafeGuardPlans[0] = safeGuardPlans[i];
                                } else if (correctSafeGuardPlans[1] == null) {
                                    correctSafeGuardPlans[1] = safeGuardPlans[i];
                                } else if (correctSafeGuardPlans[2] == null) {
                                    correctSafeGuardPlans[2] = safeGuardPlans[i];
                                } else {//超出部分delete
                                    // Each delete uses a sequence number offset from the array
                                    // index, so index 3 sends 174 and index 4 sends 175. The
                                    // merged plan is built without waiting for these deletes.
                                    removeExcessPlan(i + 171, deviceId, safeGuardPlans[i].getPlanNo());
                                }
                            }
                            mergedPlan = new MergedPlatformGuardPlan(correctSafeGuardPlans[0], correctSafeGuardPlans[1], correctSafeGuardPlans[2]);
                            LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 3");
                        } else if (safeGuardPlans.length == 2) {
                            SafeGuardPlan[] correctSafeGuardPlans = new SafeGuardPlan[3];
                            for (SafeGuardPlan safeGuardPlan : safeGuardPlans) {
                                if (safeGuardPlan.getPlanNo() == 1) {
                                    correctSafeGuardPlans[0] = safeGuardPlan;
                                } else {
                                    correctSafeGuardPlans[1] = safeGuardPlan;
                                }
                            }
                            mergedPlan = new MergedPlatformGuardPlan(correctSafeGuardPlans[0], correctSafeGuardPlans[1], null);
                            LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 2");
                        } else if (safeGuardPlans.length == 1) {
                            mergedPlan = new MergedPlatformGuardPlan(safeGuardPlans[0], null, null);
                            LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success safeGuardPlans.length == 1");
                        } else {
                            mergedPlan = new MergedPlatformGuardPlan();
                            LogUtil.s(TAG, "pxl||getMergedPlatformGuardPlan failed safeGuardPlans.length == 0");
                        }
                        LogUtil.d(TAG, "pxl||getMergedPlatformGuardPlan success mergedPlan = " + mergedPlan);
                        view.onGetSafeGuardPlan(mergedPlan);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a failed fetch reaches this handler. Delete outcomes from
                        // removeExcessPlan never come here.
                        view.onGetSafeGuardPlanFail(throwable);
                    }
                });
    }

    /**
     * Deletes one plan without reporting back: both result handlers are empty, so neither success
     * nor failure reaches the view or the log.
     */
    private void removeExcessPlan(int seqNo, String deviceId, int planNo) {
        PushStatusService.getInstance().delSafeGuardPlan(seqNo, deviceId, planNo)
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

    /**
     * 全天计划只打开全天开关；否则先关闭全天开关，再依次设置两个分段计划。
     */
    @Override
    public void setMergedPlatformGuardPlan(final int seqNo, final String deviceId, final MergedPlatformGuardPlan mergedPlan) {
        // A null device id or plan fails at once with a NullPointerException passed to
        // onGetSafeGuardPlanFail, and nothing is sent.
        if (deviceId == null || mergedPlan == null) {
            view.onGetSafeGuardPlanFail(new NullPointerException("pxl||assert failed: (deviceId == null || plan == null)"));
            return;
        }
        // In the all-day case, only the switch of plan 1 is turned on and the stored separated
        // plans are left as they are. The view hears of success once that single call succeeds.
        if (mergedPlan.isAllDayPlan()) {
            LogUtil.d(TAG, "pxl||plan.isAllDayPlan()");
            PushStatusService.getInstance().setSafeGuardPlanSwitch(seqNo, deviceId, ALL_DAY_PLAN_ID, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            view.onSetSafeGuardPlan();
                            LogUtil.d(TAG, "pxl||plan.isAllDayPlan() open all day plan success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.onSetSafeGuardPlanFail(throwable);
                            LogUtil.e(TAG, "pxl||plan.isAllDayPlan() request chain first failed throwable = " + throwable.getMessage());
                        }
                    });
        } else {
            // Three requests run strictly in sequence, each started only from the previous one's
            // success. First plan 1 is switched off with seqNo, then the first separated plan is
            // stored with seqNo + 1, then the second with seqNo + 2. For example, seqNo 10 sends
            // 10, 11 and 12. The view gets onSetSafeGuardPlan only after the third succeeds. The
            // first failure ends the chain with onSetSafeGuardPlanFail, and steps already done are
            // not undone.
            LogUtil.d(TAG, "pxl||merged plan begin request chain");
            //关闭全天
            PushStatusService.getInstance().setSafeGuardPlanSwitch(seqNo, deviceId, ALL_DAY_PLAN_ID, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
                        @Override
                        public void accept(SetSafeGuardPlanSwitchResult setSafeGuardPlanSwitchResult) {
                            LogUtil.d(TAG, "pxl||merged plan request chain all day plan success");
                            PushStatusService.getInstance().setSafeGuardPlan(seqNo + 1, deviceId, mergedPlan.getFirstSeparatedPlan())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<SetSafeGuardPlanResult>() {
                                        @Override
                                        public void accept(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                                            LogUtil.d(TAG, "pxl||merged plan request chain first success");
                                            // This request starts only after the first separated
                                            // plan was stored. If it fails, plan 1 stays switched
                                            // off and the first plan stays saved.
                                            PushStatusService.getInstance().setSafeGuardPlan(seqNo + 2, deviceId, mergedPlan.getSecondSeparatedPlan())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<SetSafeGuardPlanResult>() {
                                                        @Override
                                                        public void accept(SetSafeGuardPlanResult setSafeGuardPlanResult) {
                                                            view.onSetSafeGuardPlan();
                                                            LogUtil.d(TAG, "pxl||merged plan request chain second success");
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) {
                                                            view.onSetSafeGuardPlanFail(throwable);
                                                            LogUtil.d(TAG, "pxl||merged plan request chain second failed");
                                                        }
                                                    });
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // Storing the first separated plan failed, so the
                                            // second one is never sent.
                                            view.onSetSafeGuardPlanFail(throwable);
                                            LogUtil.d(TAG, "pxl||merged plan request chain second failed");
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Switching plan 1 off failed, so neither separated plan is sent.
                            view.onSetSafeGuardPlanFail(throwable);
                            LogUtil.d(TAG, "pxl||merged plan request chain failed closing all day plan");
                        }
                    });
        }
    }

}
