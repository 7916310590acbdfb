/*
 * Abstract base for a device's identity, product types, online status and channel counts. These
 * are stored in package-private fields that builders in the same package fill directly. Subclasses
 * decide how per-channel media state is kept: MultiDevice keeps one value per channel number,
 * SingleDevice keeps one value for all channels.
 */
package com.belvilix.player.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public abstract class VideoDevice {

    public String getDevice_id() {
        return device_id;
    }

    String device_id;

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    List<ProductType> deviceType;

    //总通道
    int chan_num;

    public int getChan_num() {
        return this.chan_num;
    }

    /**
     * The only public setter. It changes the count alone, so in MultiDevice no state entries are
     * added or removed.
     */
    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }
    //支持最大的总通道
    int total_chan;

    public int getTotal_chan() {
        return total_chan;
    }

    //可用通道
    int avilable_chan;

    public int getAvilable_chan() {
        return avilable_chan;
    }

    OnlineType onlineType;

    public OnlineType getOnlineType() {
        return onlineType;
    }

    /**
     * What an unknown channel yields depends on the subclass: null in MultiDevice, the shared
     * value in SingleDevice.
     */
    public abstract MediaState getVideoState(int chan);

    public abstract MediaState getAudioState(int chan);

    public abstract MediaState getTalkState(int chan);

    public abstract MediaState getRecordState(int chan);

    public abstract void setVideoState(int chan, MediaState state);

    public abstract void setAudioState(int chan, MediaState state);

    public abstract void setTalkState(int chan, MediaState state);

    public abstract void setRecordState(int chan, MediaState state);

}
