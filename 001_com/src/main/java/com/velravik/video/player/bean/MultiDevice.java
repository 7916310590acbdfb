/*
 * Keeps per-channel media states for a device with several channels, in four maps keyed by channel
 * id: video, audio, talk and record. Each getter returns the map entry, which is null for an id
 * that was never put, and each setter adds or replaces that entry. Instances come from the nested
 * Builder. It copies the device fields into the VideoDevice base and seeds channels 1 through
 * chan_num as IDLE in all four maps.
 */
package com.velravik.video.player.bean;

import androidx.collection.ArrayMap;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

public class MultiDevice extends VideoDevice {

    /**
     * Keys are channel ids; build() fills ids 1 through chan_num, and the setters may add others.
     */
    private Map<Integer, MediaState> mVideoStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mAudioStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mTalkStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mRecordStateMap = new ArrayMap<>();

    @Override
    public MediaState getAudioState(int channelId) {
        return mAudioStateMap.get(channelId);
    }

    @Override
    public MediaState getRecordState(int channelId) {
        return mRecordStateMap.get(channelId);
    }

    @Override
    public MediaState getTalkState(int channelId) {
        return mTalkStateMap.get(channelId);
    }

    @Override
    public MediaState getVideoState(int channelId) {
        return mVideoStateMap.get(channelId);
    }

    /**
     * Any channel id is accepted, including one outside 1..chan_num, which simply adds a new
     * entry.
     */
    @Override
    public void setAudioState(int channelId, MediaState audioState) {
        this.mAudioStateMap.put(channelId, audioState);
    }

    @Override
    public void setRecordState(int channelId, MediaState recordState) {
        this.mRecordStateMap.put(channelId, recordState);
    }

    @Override
    public void setTalkState(int channelId, MediaState talkState) {
        this.mTalkStateMap.put(channelId, talkState);
    }

    @Override
    public void setVideoState(int channelId, MediaState videoState) {
        this.mVideoStateMap.put(channelId, videoState);
    }

    public static class Builder {
        String device_id;
        OnlineType onlineType;
        List<ProductType> deviceType;
        /**
         * Written by build() into the base field avilable_chan.
         */
        int aviliable_chan;
        /**
         * Also the upper bound of the channel seeding loop in build().
         */
        int chan_num;
        int total_chan;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setOnlineType(OnlineType onlineType) {
            this.onlineType = onlineType;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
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

        /**
         * Creates a new instance on each call. The device-type list is assigned by reference, not
         * copied.
         */
        public MultiDevice build() {
            MultiDevice dev = new MultiDevice();
            dev.deviceType = deviceType;
            dev.device_id = device_id;
            dev.avilable_chan = aviliable_chan;
            dev.chan_num = chan_num;
            dev.total_chan = total_chan;
            dev.onlineType = onlineType;
            // Channels are numbered from 1. With chan_num 4, each map holds keys 1, 2, 3 and 4,
            // all IDLE. With chan_num 0 or less, the loop does not run, and every getter returns
            // null until a setter is called.
            for (int i = 1; i <= chan_num; i++) {
                dev.mRecordStateMap.put(i, MediaState.IDLE);
                dev.mVideoStateMap.put(i, MediaState.IDLE);
                dev.mAudioStateMap.put(i, MediaState.IDLE);
                dev.mTalkStateMap.put(i, MediaState.IDLE);
            }
            return dev;
        }
    }
}
