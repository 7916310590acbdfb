/*
 * Builds the model for the device list screen and chooses which item to show first. Both results
 * go to the view passed in at construction. getDevList turns each Device into an IPCItem in the
 * idle state and attaches the thumbnail paths it expects in the user's cache. It also gathers
 * lists of device ids and GlideRequest objects that run parallel to the items. getCurItem keeps
 * the given current item or falls back to the first online camera-like device, then clamps the
 * index before reporting it, and results flow only through the view callbacks.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.view.IDevListView;
import com.zendanor.video.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DevListPresenter implements IDevListPresenter {

    /**
     * View that receives all results; the constructor casts it from IBaseView, so a base view that
     * is not an IDevListView fails with a ClassCastException at construction.
     */
    IDevListView iDevListView;

    public DevListPresenter(IBaseView iBaseView) {
        this.iDevListView = (IDevListView) iBaseView;
    }

    @Override
    public void getDevList(List<Device> devices, List<IPCItem> ipcItems) {
        List<GlideRequest> glideRequests = new ArrayList<>();
        // A null list is replaced by a fresh one that only the view sees; a non-null list is
        // cleared and refilled in place, so the caller's list ends up holding the new items.
        if (ipcItems == null) {
            ipcItems = new ArrayList<>();
        } else {
            ipcItems.clear();
        }
        List<String> devIds = new ArrayList<>();
        for (Device device : devices) {
            List<String> thumbUrl = new ArrayList<>();
            DeviceType type = device.getDeviceType();
            // These types get one thumbnail, channel 0; every other type gets channels 1 to
            // channelNum minus 1, so channelNum 4 gives paths for channels 1, 2 and 3 and
            // channelNum 1 gives none.
            if (type == DeviceType.IPC
                    || type == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA
                    || type == DeviceType.DV
                    || type == DeviceType.RING
                    || type == DeviceType.IPC_HUB
                    || type == DeviceType.FISH_EYE_IPC) {
                thumbUrl.add(FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), 0));
            } else {
                for (int si = 1; si < device.getChannelNum(); si++) {
                    thumbUrl.add(FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), si));
                }
            }
            device.setThumbUrl(thumbUrl);

            IPCItem ipcItem = new IPCItem();
            ipcItem.setDevice(device);
            ipcItem.setPlayerState(MediaState.IDLE);
            ipcItems.add(ipcItem);

            // The id and GlideRequest lists stay index-aligned with ipcItems, one entry per
            // device.
            devIds.add(device.getDeviceId());
            glideRequests.add(new GlideRequest(device.getDeviceId()));
        }
        if (iDevListView != null) {
            iDevListView.showDevListItem(ipcItems, devIds, glideRequests);
        }
    }

    @Override
    public void getCurItem(IPCItem curIpcItem, List<IPCItem> ipcItems, int selectIndex) {
        // With no current item, the first item whose device is an online IPC, fisheye IPC, IPC hub
        // or DV wins and its position replaces the passed index; if none matches, the item stays
        // null and the passed index is kept.
        if (curIpcItem == null) {
            for (IPCItem item : ipcItems) {
                Device dev = item.getDevice();

                if ((dev.getDeviceType() == DeviceType.IPC
                        || dev.getDeviceType() == DeviceType.FISH_EYE_IPC
                        || dev.getDeviceType() == DeviceType.IPC_HUB
                        || dev.getDeviceType() == DeviceType.DV)
                        && dev.getOnlineType() == OnlineType.ONLINE) {
                    selectIndex = ipcItems.indexOf(item);
                    curIpcItem = item;
                    break;
                }
            }
        }
        // Clamps an out-of-range index to the last item; on an empty list this yields -1.
        if (selectIndex >= ipcItems.size()) {
            selectIndex = ipcItems.size() - 1;
        }
        if (iDevListView != null) {
            iDevListView.showCurrentItem(curIpcItem, selectIndex);
        }
    }

}
