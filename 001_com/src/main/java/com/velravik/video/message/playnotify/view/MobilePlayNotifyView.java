/*
 * View callbacks that show and hide the mobile-data notice.
 */
package com.velravik.video.message.playnotify.view;

import com.lanlevio.adapter.lemon.ExtraMarker;

public interface MobilePlayNotifyView extends ExtraMarker {
    void showNotifyView();

    void cancelNotifyView();
}
