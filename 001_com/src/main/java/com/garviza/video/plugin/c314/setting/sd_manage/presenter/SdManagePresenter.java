/*
 * Presenter contract for loading a channel's record plans and saving one changed plan to the
 * device.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManagePresenter {
    void loadPlans(String deviceId, int chNo);

    void modifyPlan(String deviceId, RecordPlan plan, int chNo);
}
