/*
 * Model contract holding the playback data type, the devices as both an ordered list and a map
 * keyed by id, and the selected screen. setDevices fills that list and map from platform Device
 * objects. It extends ConnectionCallback, so an implementation also serves as that callback.
 */
package com.velravik.video.message.presenter;

import com.lanlevio.adapter.lemon.ConnectionCallback;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public interface IVideoPlayModel extends ConnectionCallback {
    //获取当前数据类型
    VideoDataType getDataType();
    // 设备相关信息
    LinkedHashMap<String, VideoDevice> getDeviceMap();
    // 获取设备列表
    LinkedList<VideoDevice> getDevices();

    // 设置当前选择屏幕
    void setCurSelectScreen(int curSelectScreen);
    // 设置设备列表
    void setDevices(List<Device> devices);
}
