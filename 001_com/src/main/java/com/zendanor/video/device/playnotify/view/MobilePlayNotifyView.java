/*
 * View side of the mobile-data notice: show it or cancel it.
 */
package com.zendanor.video.device.playnotify.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface MobilePlayNotifyView extends IBaseView{
    void showNotifyView();

    void cancelNotifyView();
}
