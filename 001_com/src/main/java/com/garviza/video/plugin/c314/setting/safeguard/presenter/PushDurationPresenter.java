/*
 * Contract for reading and setting a device's push duration value.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

/**
 * 推送周期 p层接口
 */

public interface PushDurationPresenter  {
    void getPushDuration(String devId);

    void setPushDuration(String devId,int pushDuration);
}
