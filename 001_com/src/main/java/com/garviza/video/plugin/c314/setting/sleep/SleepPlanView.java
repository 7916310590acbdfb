/*
 * Callbacks through which a presenter reports the outcome of setting and getting the sleep
 * schedule, one success and one fail for each.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import com.velravik.sdk.device.service.response.GetShutdownConfResponse;

public interface SleepPlanView {


    /**
     * 设置睡眠回调
     */
    void onSetSleepPlanSuccess();

    void onSetSleepPlanFail();


    /**
     * 获取睡眠回调
     */
    void onGetSleepPlanSuccess(GetShutdownConfResponse response);

    void onGetSleepPlanFail();
}
