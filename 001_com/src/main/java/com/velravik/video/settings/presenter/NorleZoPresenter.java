package com.velravik.video.settings.presenter;

import com.velravik.sdk.device.constant.NorleZoStatus;

/**
 * Results come back through the attached view, not as return values.
 */
public interface NorleZoPresenter {

    /**
     * 获取监控跟踪状态
     * @param uid
     */
    void getNorleZoStatus(String uid);


    /**
     * 设置监控跟踪状态
     * @param uid
     * @param norleZoStatus
     */
    void setNorleZoStatus(String uid, NorleZoStatus norleZoStatus);
}
