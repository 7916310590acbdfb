/*
 * Contract for loading and saving a device's merged guard plan, with each call tagged by a
 * caller-supplied integer.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.common.bean.MergedPlatformGuardPlan;

public interface PlatformCrossDayGuardPlanPresenter {
    void getMergedPlatformGuardPlan(int randomInt, String deviceId);

    void setMergedPlatformGuardPlan(int randomInt, String deviceId, MergedPlatformGuardPlan mergedPlatformGuardPlan);
}
