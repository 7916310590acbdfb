/*
 * Presenter contract for requesting the online state of a main device, given its id.
 */
package com.belvilix.player.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface GetMainDeviceOnlineTypePresenter extends IBasePresenter {
    /**
     * 获取设备状态
     *
     * @param deviceId deviceId
     */
    void getMainDeviceOnlineType(String deviceId);
}
