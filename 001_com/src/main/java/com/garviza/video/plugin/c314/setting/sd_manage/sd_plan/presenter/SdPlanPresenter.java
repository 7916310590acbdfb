/*
 * Declares the one operation for sending a channel's record plan to a device.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdPlanPresenter {
    void setRecPlan(String deviceId, int channelNum, RecordPlan recordPlan);
}
