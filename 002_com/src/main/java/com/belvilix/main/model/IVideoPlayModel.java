/*
 * Model contract for playback: data type, the split-screen devices as an ordered list and as a
 * string-keyed map, loading raw platform devices, and choosing the selected screen.
 */
package com.belvilix.main.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBaseModel;
import com.belvilix.main.entity.VideoDevice;
import com.belvilix.player.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 播放Model基类
 */
public interface IVideoPlayModel extends IBaseModel {
    VideoDataType getDataType();

    LinkedList<VideoDevice> getDevices();//分屏

    LinkedHashMap<String, VideoDevice> getDeviceMap();//分屏

    void setDevices(List<Device> devices);

    /**
     * Takes a screen position index, not a device id.
     */
    void setCurSelectScreen(int index);
}
