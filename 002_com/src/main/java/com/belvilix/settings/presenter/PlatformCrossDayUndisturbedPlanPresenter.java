/*
 * Contract for reading and saving a device's do-not-disturb plans as one merged object, with each
 * call tagged by a trace id from the caller.
 */
package com.belvilix.settings.presenter;

import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;

public interface PlatformCrossDayUndisturbedPlanPresenter {
    void getMergedPlatformUndisturbedPlan(int traceId, String deviceId);

    void setMergedPlatformUndisturbedPlan(int traceId, String deviceId, MergedPlatformUndisturbedPlan mergedPlatformUndisturbedPlan);

}
