/*
 * Callbacks the plan editor implements: loading state, error and save-result reports, and setters
 * for start, end and repeat.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import com.garviza.common.bean.RepeatBean;

public interface SdPlanView {
    void hideLoading();

    void showLoading();

    /**
     * 显示错误信息
     * @param errorMsg 错误信息
     */
    void showError(String errorMsg);

    void onSetRecPlanSucc();

    void onGetStartTime(int hour, int minute);

    void onGetEndTime(int hour, int minute);

    void onGetRepeat(RepeatBean bean);
}
