/*
 * Defines the operations for loading the device list and logging out.
 */
package com.zendanor.video.main.presenter;

public interface MainPresenter {

    public abstract void loadDevicesRemote() ;

    public abstract void logout();
}
