/*
 * Model contract for the player. It accepts SDK Device objects and exposes VideoDevice entries
 * both as a linked list and as an insertion-ordered map keyed by String. It also records the
 * selected screen index and reports the data type.
 */
package com.belvilix.player.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBaseModel;
import com.belvilix.player.bean.VideoDevice;
import com.belvilix.player.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public interface IVideoPlayModel extends IBaseModel {

    void setDevices(List<Device> devices);

    LinkedList<VideoDevice> getDevices();

    LinkedHashMap<String, VideoDevice> getDeviceMap();

    void setCurSelectScreen(int index);

    VideoDataType getDataType();
}
