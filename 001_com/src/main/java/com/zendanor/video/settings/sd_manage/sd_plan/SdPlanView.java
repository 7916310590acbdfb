/*
 * Callbacks a presenter uses to drive the SD recording-plan screen: loading state, success,
 * errors, and the start time, end time and repeat values.
 */
package com.zendanor.video.settings.sd_manage.sd_plan;

import com.velravik.video.settings.repeat.model.RepeatBean;

public interface SdPlanView {
    void showLoading();

    void hideLoading();

    void onSetRecPlanSucc();

    void onGetStartTime(int hour, int minute);

    void onGetEndTime(int hour, int minute);

    void onGetRepeat(RepeatBean bean);

    void showError(String msg);
}
