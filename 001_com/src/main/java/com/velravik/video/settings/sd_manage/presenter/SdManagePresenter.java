/*
 * Declares loading all record plans and changing one RecordPlan, each keyed by device id and
 * channel.
 */
package com.velravik.video.settings.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManagePresenter {
    void loadPlans(String deviceId, int channel);

    void modifyPlan(String deviceId, RecordPlan plan, int channel);
}
