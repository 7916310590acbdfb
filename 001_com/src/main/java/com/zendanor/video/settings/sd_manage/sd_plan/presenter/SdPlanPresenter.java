/*
 * A single operation that sends a recording plan to one channel of a device.
 */
package com.zendanor.video.settings.sd_manage.sd_plan.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdPlanPresenter {
    void setRecPlan(String deviceID, int channelNo, RecordPlan recordPlan);
}
