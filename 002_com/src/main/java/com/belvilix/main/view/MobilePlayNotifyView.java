package com.belvilix.main.view;

import com.belvilix.base.mvp.IBaseView;

/**
 * Shows or cancels the mobile play notice; no data is passed.
 */
public interface MobilePlayNotifyView extends IBaseView{
    public void showNotifyView();
    public void cancelNotifyView();
}
