package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.velravik.sdk.device.bean.CruisePlan;

/**
 * Results come back through the view given to the implementation, not as return values.
 */
public interface CruisePlanPresenter {
    void setCruisePlan(String deviceId, int channelId, CruisePlan cruisePlan);

    void getCruisePlan(String deviceId, int channelId);
}
