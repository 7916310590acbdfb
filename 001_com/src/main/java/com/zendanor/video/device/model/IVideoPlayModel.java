/*
 * Model contract that a controller reads from: it takes a device list and returns the video
 * devices as an ordered list and as a string-keyed map, plus the data type and selected screen.
 */
package com.zendanor.video.device.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBaseModel;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public interface IVideoPlayModel extends IBaseModel {

    void setDevices(List<Device> devices);

    LinkedList<VideoDevice> getDevices();

    VideoDataType getDataType();

    LinkedHashMap<String, VideoDevice> getDeviceMap();

    void setCurSelectScreen(int position);
}
