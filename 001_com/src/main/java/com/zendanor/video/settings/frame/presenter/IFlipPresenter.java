/*
 * Presenter contract for reading a device's current flip type and setting a new one.
 */
package com.zendanor.video.settings.frame.presenter;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface IFlipPresenter extends IBasePresenter {

    void getFlips(Device device);

    void setFlip(final Device device,FlipType flipType);
}
