/*
 * Declares the presenter call that sets a device's room name.
 */
package com.zendanor.video.settings.pisition.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IPositionPresenter extends IBasePresenter {
    void setPosition(String deviceId, String position);
}
