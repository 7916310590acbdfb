/*
 * Callbacks for a do-not-disturb settings screen. They cover the mode state, loading and saving
 * the plan, and toggling the switch, each with a success and a failure variant.
 */
package com.belvilix.settings.presenter;

import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;

public interface IUndisturbedModeView {

    void onGetDisturbModeStateFailed();

    void onGetDisturbModeStateSuccess(boolean isOpen);

    void onGetUndisturbedModePlan(MergedPlatformUndisturbedPlan mergedPlatformUndisturbedPlan);

    void onGetUndisturbedModePlanFail(Throwable throwable);

    void onSetUndisturbedModePlan();

    void onSetUndisturbedModePlanFail(Throwable throwable);

    void onSetSwitchSuccess(boolean isOpen);

    /**
     * The failure callback for the switch takes a boolean status and no error.
     */
    void onSetSwitchFailed(boolean status);

}
