/*
 * Presenter contract for reading a device's video quality and for setting it, with a flag that
 * controls whether the view is notified.
 */
package com.belvilix.settings.frame.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface IQualityPresenter extends IBasePresenter {

    void getVideoQuality(Device device);

    void setVideoQuality(Device device, int value, boolean isNotify);
}
