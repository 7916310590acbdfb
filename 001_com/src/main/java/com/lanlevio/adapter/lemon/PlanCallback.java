/*
 * Callback that reports a status code and message, plus a merged guard plan for detail results.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.MergedPlatformGuardPlan;

public interface PlanCallback {
    void onPlanDetail(int code, String message, MergedPlatformGuardPlan plan);

    void onPlanResult(int code, String message);
}
