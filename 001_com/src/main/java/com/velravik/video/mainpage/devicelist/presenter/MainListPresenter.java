/*
 * Lists the actions a main device list screen asks of its presenter: load the title, load devices
 * locally or remotely, and check for plugin updates.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import com.velravik.sdk.platform.entity.device.Device;

public interface MainListPresenter {
    void loadTitle();

    void loadDevicesLocal();

    void loadDevicesRemote();

    void checkPluginUpdate(Device device, int IpcActManagerType, int updateType);
}
