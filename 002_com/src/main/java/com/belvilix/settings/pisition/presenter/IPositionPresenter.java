/*
 * Declares the presenter call that asks for a device's room name to be set, given a context.
 */
package com.belvilix.settings.pisition.presenter;

import android.content.Context;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IPositionPresenter extends IBasePresenter {
    void setPosition(String deviceId, String position, Context context);
}
