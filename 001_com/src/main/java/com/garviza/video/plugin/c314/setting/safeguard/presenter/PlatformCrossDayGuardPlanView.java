/*
 * Callbacks through which the cross-day guard plan presenter reports load and save outcomes, each
 * either a result or a Throwable.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.common.bean.MergedPlatformGuardPlan;

public interface PlatformCrossDayGuardPlanView {

    void onGetSafeGuardPlan(MergedPlatformGuardPlan mergedPlatformGuardPlan);

    void onGetSafeGuardPlanFail(Throwable throwable);

    void onSetSafeGuardPlan();

    void onSetSafeGuardPlanFail(Throwable throwable);
}
