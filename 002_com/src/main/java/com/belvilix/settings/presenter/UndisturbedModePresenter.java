/*
 * Declares reading and writing a device's merged undisturbed plan and setting its all-switch open
 * or closed, each call carrying a request id.
 */
package com.belvilix.settings.presenter;

import com.belvilix.settings.entity.MergedPlatformUndisturbedPlan;

public interface UndisturbedModePresenter {

    void getMergedPlatformUndisturbedPlan(int reqId,String deviceId);

    void setMergedPlatformUndisturbedPlan(int reqId,String deviceId, MergedPlatformUndisturbedPlan plan);

    void setAllSwitch(int reqId,String deviceId, boolean statusOpen);
}
