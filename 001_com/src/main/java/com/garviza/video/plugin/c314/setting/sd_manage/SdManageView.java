/*
 * Callbacks a record-plan screen implements so a presenter can report loading, errors, empty
 * results, fetched plans and saved changes.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;

import java.util.List;

public interface SdManageView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    void onGetEmpty();

    void onGetRecordPlans(List<RecordPlan> recordPlans);

    void onModifyPlanSucc();

}
