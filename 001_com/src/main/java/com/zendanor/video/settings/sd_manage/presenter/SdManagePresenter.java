/*
 * Requests to load a channel's record plans and to save a changed plan for a device.
 */
package com.zendanor.video.settings.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManagePresenter {

    void loadPlans(String deviceId, int channelNo);

    void modifyPlan(String deviceId, RecordPlan recordPlan, int channelNo);

}
