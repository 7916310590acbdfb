/*
 * View callbacks delivering start and end times as separate hour and minute ints, a RepeatBean
 * repeat setting, loading and error feedback, and success.
 */
package com.velravik.video.settings.sd_manage.sd_plan;

import com.velravik.video.settings.repeat.model.RepeatBean;

public interface SdPlanView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetStartTime(int startHour, int startMinute);

    void onGetEndTime(int endHour, int endMinute);

    void onGetRepeat(RepeatBean bean);

    void onSetRecPlanSucc();
}
