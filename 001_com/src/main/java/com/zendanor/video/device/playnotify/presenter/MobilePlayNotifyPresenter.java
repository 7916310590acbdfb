/*
 * Presenter contract for the mobile-data notice: checking, then subscribing and unsubscribing
 * network changes.
 */
package com.zendanor.video.device.playnotify.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface MobilePlayNotifyPresenter extends IBasePresenter{
    boolean checkIsMobileNet();

    void subscribeNetChange();

    void unsubscribeNetChange();
}
