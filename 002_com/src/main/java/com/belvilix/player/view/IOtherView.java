/*
 * Declares view callbacks for a time progress value and the phone's weekday and date.
 */
package com.belvilix.player.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IOtherView extends IBaseView {
    void showTimeProgress(long progress);
    void showPhoneTime(String weekDay,String date);

}
