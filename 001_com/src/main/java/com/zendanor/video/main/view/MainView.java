/*
 * Callbacks the main screen offers its presenter for loading state, the device list, empty or
 * error pages, logout state and error messages.
 */
package com.zendanor.video.main.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface MainView {


    public   void showLoading();

    public   void hideLoading();

    public   void showEmptyPage();

    public   void showErrorPage() ;

    public   void showDeviceListPage(List<Device> devices) ;

    public   void notifyLogoutState(String state);

    public  void showError(String errorString);
}
