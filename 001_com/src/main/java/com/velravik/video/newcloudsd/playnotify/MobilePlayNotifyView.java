/*
 * Callbacks the presenter uses to show and hide the mobile-data notice.
 */
package com.velravik.video.newcloudsd.playnotify;

public interface MobilePlayNotifyView {
    void showNotifyView();

    void cancelNotifyView();
}
