/*
 * Base type for video devices. It carries the identity, online type, product-type list and channel
 * counts in package-private fields, which the builders in this package write directly. It also
 * declares get/set pairs for video, audio, talk and record states by channel id. Subclasses
 * implement these pairs either per channel or with one value for all ids.
 */
package com.velravik.video.player.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public abstract class VideoDevice {
    String device_id;
    OnlineType onlineType;
    List<ProductType> deviceType;
    int avilable_chan;
    int chan_num;
    int total_chan;

    public VideoDevice() {

    }

    public abstract MediaState getAudioState(int channelId);

    public int getAvilable_chan() {
        return avilable_chan;
    }

    public int getChan_num() {
        return chan_num;
    }

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    public String getDevice_id() {
        return device_id;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public abstract MediaState getRecordState(int channelId);

    public abstract MediaState getTalkState(int channelId);

    public int getTotal_chan() {
        return total_chan;
    }

    public abstract MediaState getVideoState(int channelId);

    public abstract void setAudioState(int channelId, MediaState audioState);

    /**
     * The only setter among the shared fields; the others are set by a builder and then only read.
     */
    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public abstract void setRecordState(int channelId, MediaState recordState);

    public abstract void setTalkState(int channelId, MediaState talkState);

    public abstract void setVideoState(int channelId, MediaState videoState);
}
