/*
 * Callbacks a timed-task screen implements to show loading and errors and to receive the stored
 * hour, minute, repeat setting and switch state.
 */
package com.velravik.video.timetask;

import com.velravik.video.settings.repeat.model.RepeatBean;

public interface BaseTimeTaskView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetHour(int hour);

    void onGetMinute(int minute);

    void onGetRepeat(RepeatBean repeatBean);

    void onGetSwitchStatus(boolean isChecked);

}
