/*
 * Tracks video, audio, talk and record states per channel in four maps keyed by channel number, on
 * top of the identity and channel counts held by VideoDevice. The nested Builder collects those
 * values and copies them into the package-level fields of a new device. It also seeds each map
 * with IDLE for channels 1 through the channel count. Getters return null for any channel never
 * seeded or set, and setters add new keys rather than rejecting unknown channels.
 */
package com.belvilix.player.bean;

import androidx.collection.ArrayMap;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

public class MultiDevice extends VideoDevice {

    /**
     * Each map is separate, so changing a channel's video state leaves its audio, talk and record
     * entries untouched.
     */
    private Map<Integer, MediaState> mVideoStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mAudioStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mTalkStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mRecordStateMap = new ArrayMap<>();

    @Override
    public MediaState getVideoState(int chan) {
        return mVideoStateMap.get(chan);
    }

    @Override
    public MediaState getAudioState(int chan) {
        return mAudioStateMap.get(chan);
    }

    @Override
    public MediaState getTalkState(int chan) {
        return mTalkStateMap.get(chan);
    }

    @Override
    public MediaState getRecordState(int chan) {
        return mRecordStateMap.get(chan);
    }

    @Override
    public void setVideoState(int chan, MediaState state) {
        mVideoStateMap.put(chan, state);
    }

    @Override
    public void setAudioState(int chan, MediaState state) {
        mAudioStateMap.put(chan, state);
    }

    @Override
    public void setTalkState(int chan, MediaState state) {
        mTalkStateMap.put(chan, state);
    }

    @Override
    public void setRecordState(int chan, MediaState state) {
        mRecordStateMap.put(chan, state);
    }

    /**
     * Package-private, so outside the package a device comes only from Builder.build, which fills
     * the maps; a device made directly here starts with all four maps empty.
     */
    MultiDevice() {
    }

    public static class Builder {
        List<ProductType> deviceType;
        int chan_num;
        int total_chan;
        int aviliable_chan;
        String device_id;
        OnlineType onlineType;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setChanNum(int chan_num) {
            this.chan_num = chan_num;
            return this;
        }

        public Builder setTotal_chan(int total_chan) {
            this.total_chan = total_chan;
            return this;
        }

        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
            return this;
        }

        public Builder setOnlineType(OnlineType onlineType) {
            this.onlineType = onlineType;
            return this;
        }

        public MultiDevice build() {
            MultiDevice device = new MultiDevice();
            device.deviceType = this.deviceType;
            device.device_id = this.device_id;
            device.avilable_chan = this.aviliable_chan;
            device.chan_num = this.chan_num;
            device.total_chan = this.total_chan;
            device.onlineType = this.onlineType;
            // Channels are numbered from 1. With chan_num 3 the keys are 1, 2 and 3, so
            // getVideoState(0) or getVideoState(4) returns null. A chan_num of 0 or below seeds
            // nothing.
            for (Integer i = 1; i <= this.chan_num;i++){
                device.mRecordStateMap.put(i,MediaState.IDLE);
                device.mVideoStateMap.put(i,MediaState.IDLE);
                device.mAudioStateMap.put(i,MediaState.IDLE);
                device.mTalkStateMap.put(i,MediaState.IDLE);
            }
            return device;
        }
    }
}
