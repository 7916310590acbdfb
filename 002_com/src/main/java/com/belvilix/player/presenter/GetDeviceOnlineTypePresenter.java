/*
 * Presenter contract that requests the online state of one device by id.
 */
package com.belvilix.player.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface GetDeviceOnlineTypePresenter extends IBasePresenter {
    /**
     * 获取设备状态
     */
    void getDeviceOnlineType(String deviceId);
}
