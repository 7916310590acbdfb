/*
 * Callbacks through which the merged do-not-disturb plan presenter reports load and save results,
 * each with a success and a failure variant.
 */
package com.belvilix.settings.presenter;

import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;

public interface PlatformCrossDayUndisturbedPlanView {
    void onGetUndisturbedModePlan(MergedPlatformUndisturbedPlan mergedPlatformUndisturbedPlan);

    void onGetUndisturbedModePlanFail(Throwable throwable);

    void onSetUndisturbedModePlan();

    void onSetUndisturbedModePlanFail(Throwable throwable);
}
