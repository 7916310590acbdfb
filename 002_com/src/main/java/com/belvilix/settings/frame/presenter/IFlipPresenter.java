/*
 * Presenter contract for reading a device's flip setting and for applying a new FlipType to it.
 */
package com.belvilix.settings.frame.presenter;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface IFlipPresenter extends IBasePresenter {
    void getFlips(Device device);

    void setFlip(Device device, FlipType flipType);
}
