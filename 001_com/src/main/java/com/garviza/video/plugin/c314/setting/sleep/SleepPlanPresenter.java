/*
 * Contract for writing a device's shutdown configuration and reading one channel's configuration
 * back.
 */
package com.garviza.video.plugin.c314.setting.sleep;

import com.velravik.sdk.device.service.request.SetShutdownConfRequest;

public interface SleepPlanPresenter {
    /**
     * 设置睡眠定时
     */
    void setSleepPlan(String devId, SetShutdownConfRequest request);

    /**
     * 获取睡眠定时
     */
    void getSleepPlan(String devId, int channelId);
}
