package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.MergedPlatformGuardPlan;

/**
 * A screen that shows the device's guard (alarm) time plan and saves changes to it.
 */
public interface GuardPlanView {
    /**
     * plan merges the platform's plan with the device's.
     */
    void showGuardPlan(MergedPlatformGuardPlan plan);

    /**
     * Loading the plan failed.
     */
    void showError(Throwable e);

    /**
     * Saving the plan failed.
     */
    void showFailure(Throwable e);

    void hideLoading();
}
