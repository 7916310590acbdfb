/*
 * Two calls, one to show a notify view and one to cancel it.
 */
package com.belvilix.main.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface MobilePlayNotifyView extends IBaseView{
    public void showNotifyView();
    public void cancelNotifyView();
}
