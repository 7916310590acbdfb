/*
 * Presenter contract: check for mobile data, then subscribe and unsubscribe.
 */
package com.velravik.video.newcloudsd.playnotify;

public interface MobilePlayNotifyPresenter {
    boolean checkIsMobileNet();

    void subscribeNetChange();

    void unsubscribeNetChange();
}
