package com.velravik.video.settings.frame.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Contract for the video quality setting. The notify flag decides whether the user is shown a
 * success message.
 */
public interface IQualityPresenter extends IBasePresenter{
    /**
     * 设置视频质量
     *
     * @param device
     * @param quality
     * @param notify  是否提示
     */
    void setVideoQuality(final Device device, final int quality, final boolean notify);

    /**
     * 获取视频质量
     *
     * @param device
     */
    void getVideoQuality(Device device);

}
