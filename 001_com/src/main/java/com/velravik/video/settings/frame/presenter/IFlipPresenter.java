/*
 * Presenter contract for reading a device's flip type and setting a new one; FlipPresenter
 * implements it.
 */
package com.velravik.video.settings.frame.presenter;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IFlipPresenter extends IBasePresenter {
    void getFlips(Device device);

    void setFlip(Device device, FlipType flipType);

}
