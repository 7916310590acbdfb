/*
 * Contract for checking whether the mobile-data playback warning applies, and for starting and
 * stopping the watch on network changes.
 */
package com.belvilix.main.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface MobilePlayNotifyPresenter extends IBasePresenter {
    boolean checkIsMobileNet();
    void subscribeNetChange();
    void unsubscribeNetChange();
}
