/*
 * View callbacks for a RecordPlan list: loading shown and hidden, error text, fetched plans, an
 * empty result, and change success.
 */
package com.velravik.video.settings.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;

import java.util.List;

public interface SdManageView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetRecordPlans(List<RecordPlan> recordPlans);

    void onGetEmpty();

    void onModifyPlanSucc();
}
