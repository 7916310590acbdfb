/*
 * View callbacks that deliver a start time and an end time, each as separate hour and minute ints,
 * a RepeatBean repeat setting, loading and error feedback, and a success signal.
 */
package com.velravik.video.settings.hubdefence.defencetask;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.settings.repeat.model.RepeatBean;

public interface DefenceTaskView extends IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetStartTime(int startHour,int startMinute);

    void onGetEndTime(int endHour,int endMinute);

    void onGetRepeat(RepeatBean bean);

    void onSetRecPlanSucc();

}
