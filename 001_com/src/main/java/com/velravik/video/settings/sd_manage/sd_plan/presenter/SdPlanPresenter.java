/*
 * Declares writing one RecordPlan for a cid and channel.
 */
package com.velravik.video.settings.sd_manage.sd_plan.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdPlanPresenter {

    public void setRecPlan(String cid, int channel, RecordPlan recordPlan);

}
