/*
 * Player model that turns platform Device objects into VideoDevice entries, keeping them in order
 * in a list and by device id in a map. ONLINE_NVR data builds a MultiDevice that carries the
 * channel count. Any other type builds a SingleDevice with the channel number as its current
 * channel. The getters return the live collections, so later setDevices calls show through them.
 */
package com.velravik.video.player.model.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.MultiDevice;
import com.velravik.video.player.bean.SingleDevice;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.message.presenter.IVideoPlayModel;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class VideoPlayerModel implements IVideoPlayModel  {

    private static final String TAG = "VideoPlayerModel";

    int mCurSelectScreen;
    /**
     * The list and the map hold the same VideoDevice objects.
     */
    LinkedList<VideoDevice> mDevices;//设备集合
    LinkedHashMap<String, VideoDevice> mDeviceLinkedHashMap;

    VideoDataType videoDataType;

    public VideoPlayerModel(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
        mDevices = new LinkedList<>();
        mDeviceLinkedHashMap = new LinkedHashMap<>();
    }


    @Override
    public void setDevices(List<Device> playDevices) {
        // Entries are added and never cleared, so calling setDevices twice with the same device
        // puts it in the list twice; the map keeps the later object under that id, at the position
        // of its first insertion.
        for (Device device : playDevices) {
            // Null entries are logged and skipped, so the list can end up shorter than the input.
            if (device == null) {
                Log.e(TAG, "setDevices device == nul");
                continue;
            }
            if (videoDataType == VideoDataType.ONLINE_NVR) {
                final VideoDevice multiDevice = new MultiDevice.Builder()
                        .setDevice_id(device.getDeviceId())
                        .setDeviceType(device.getProductTypes())
                        .setChanNum(device.getChannelNum())
                        .setOnlineType(device.getOnlineType())
                        .build();
                mDevices.addLast(multiDevice);
                mDeviceLinkedHashMap.put(multiDevice.getDevice_id(), multiDevice);
            } else {
                final VideoDevice singleDevice = new SingleDevice.Builder()
                        .setDevice_id(device.getDeviceId())
                        .setDeviceType(device.getProductTypes())
                        .setOnlineType(device.getOnlineType())
                        .setCur_chan(device.getChannelNum())
                        .build();
                mDevices.addLast(singleDevice);
                mDeviceLinkedHashMap.put(singleDevice.getDevice_id(), singleDevice);
            }
        }
    }


    @Override
    public LinkedHashMap<String, VideoDevice> getDeviceMap() {
        return mDeviceLinkedHashMap;
    }

    @Override
    public LinkedList<VideoDevice> getDevices() {
        return mDevices;
    }

    @Override
    public void setCurSelectScreen(int mCurSelectScreen) {
        this.mCurSelectScreen = mCurSelectScreen;
    }

    @Override
    public VideoDataType getDataType() {
        return videoDataType;
    }
}
