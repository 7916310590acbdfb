/*
 * Shared fields and per-channel state accessors for the playback device types. The fields are
 * package-private, so builders in this package assign them directly. After build, only chan_num
 * has a public setter. Each subclass decides how a channel number maps to a stored state.
 */
package com.belvilix.main.entity;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public abstract class VideoDevice {
    String device_id;
    List<ProductType> deviceType;
    /**
     * For MultiDevice this count decided which channels got IDLE entries when it was built.
     */
    int chan_num;//当前加载的通道数
    int total_chan;//设备总通道数
    int avilable_chan;//可用通道数
    OnlineType onlineType;

    public String getDevice_id() {
        return device_id;
    }

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    public int getChan_num() {
        return chan_num;
    }

    /**
     * Changing the count afterwards does not add or remove the per-channel state entries a
     * subclass already holds.
     */
    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public int getTotal_chan() {
        return total_chan;
    }

    public int getAvilable_chan() {
        return avilable_chan;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    //获取和设置音视频状态
    public abstract MediaState getVideoState(int channel);

    public abstract MediaState getAudioState(int channel);

    public abstract MediaState getTalkState(int channel);

    public abstract MediaState getRecordState(int channel);

    public abstract void setVideoState(int channel, MediaState state);

    public abstract void setAudioState(int channel, MediaState state);

    public abstract void setTalkState(int channel, MediaState state);

    public abstract void setRecordState(int channel, MediaState state);
}
