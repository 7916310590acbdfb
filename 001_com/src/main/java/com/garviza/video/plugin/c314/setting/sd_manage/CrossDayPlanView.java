/*
 * Callbacks for receiving a MergedRecordPlan and reporting get or set outcomes.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

public interface CrossDayPlanView {
    void onGetRecordPlan(MergedRecordPlan plan);
    void onGetError();
    void onSetSuccess();
    void onSetError();
}
