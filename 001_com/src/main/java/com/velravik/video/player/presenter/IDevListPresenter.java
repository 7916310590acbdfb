package com.velravik.video.player.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.adapter.IPCItem;

import java.util.List;

/**
 * Builds the device list items and picks the current one; results go to IDevListView.
 */
public interface IDevListPresenter {

    void getDevList(List<Device> devices, List<IPCItem> ipcItems);

    void getCurItem(IPCItem curIpcItem, List<IPCItem> ipcItems, int selectIndex);
}
