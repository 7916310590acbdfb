/*
 * Callback that receives the Date of the day the user has just selected.
 */
package com.velravik.video.newcloudsd.calendar;

import java.util.Date;

/**
 * 类的描述：日期被选中时的监听器
 */

public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
