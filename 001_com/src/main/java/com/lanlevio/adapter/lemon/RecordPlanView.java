/*
 * Screen callbacks for loading, showing, or having no merged record plan.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.MergedRecordPlan;

/**
 * 录像计划View
 */

public interface RecordPlanView {
    void showLoading();
    void hideLoading();
    void showRecordPlan(MergedRecordPlan mergedRecordPlan);
    void showEmpty();
}
