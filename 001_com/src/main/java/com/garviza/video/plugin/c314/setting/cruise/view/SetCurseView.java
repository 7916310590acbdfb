package com.garviza.video.plugin.c314.setting.cruise.view;

import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;

/**
 * Receives the results of reading and writing the device's cruise plans.
 */
public interface SetCurseView {
    void setCursePlanSuccess();

    void setCursePlanFailed(String errMsg);

    void getCruisePlanSuccess(CruisePlanModel model);

    void getCruisePlanFailed(String errMsg);
}
