/*
 * Callbacks through which a presenter reports loading, errors, fetched record plans, an empty
 * result or a saved plan change.
 */
package com.zendanor.video.settings.sd_manage;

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
