/*
 * Presenter contract for loading a device's video quality value and sending a new one to the
 * device.
 */
package com.zendanor.video.settings.frame.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface IQualityPresenter extends IBasePresenter {
    /**
     * 设置视频质量
     */
    void setVideoQuality(Device device, int value, boolean isNotify);

    void getVideoQuality(Device device);


}
