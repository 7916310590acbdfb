/*
 * A video device with several channels that keeps one playback state per channel for each of
 * video, audio, talk and record. Each kind has its own map keyed by channel number. The Builder
 * copies the shared device fields and seeds channels 1 through chan_num with IDLE in all four
 * maps. Getters return null for a channel that was never seeded or set, such as 0 or one above
 * chan_num. Setters add or replace an entry for any channel without a range check.
 */
package com.belvilix.main.entity;

import androidx.collection.ArrayMap;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

/**
 * 多通道设备，内含设备各个通道的播放状态
 * 必须要通过它的@Builder生成
 */
public class MultiDevice extends VideoDevice {

    /**
     * Channel numbers start at 1 here, matching the keys the Builder seeds.
     */
    private Map<Integer, MediaState> mVideoStateMap;
    private Map<Integer, MediaState> mAudioStateMap;
    private Map<Integer, MediaState> mTalkStateMap;
    private Map<Integer, MediaState> mRecordStateMap;

    /**
     * Package-private, so code outside this package can only obtain an instance through Builder.
     * The maps start empty until build() seeds them.
     */
    MultiDevice() {
        mVideoStateMap = new ArrayMap<>();
        mAudioStateMap = new ArrayMap<>();
        mTalkStateMap = new ArrayMap<>();
        mRecordStateMap = new ArrayMap<>();
    }

    @Override
    public MediaState getVideoState(int channel) {
        // The int channel is autoboxed for the lookup. With chan_num 2, getVideoState(3) returns
        // null, not IDLE.
        return mVideoStateMap.get(channel);
    }

    @Override
    public MediaState getAudioState(int channel) {
        return mAudioStateMap.get(channel);
    }

    @Override
    public MediaState getTalkState(int channel) {
        return mTalkStateMap.get(channel);
    }

    @Override
    public MediaState getRecordState(int channel) {
        return mRecordStateMap.get(channel);
    }

    @Override
    public void setVideoState(int channel, MediaState state) {
        // Writing a channel above chan_num creates a new entry, and chan_num is not updated.
        mVideoStateMap.put(channel, state);
    }

    @Override
    public void setAudioState(int channel, MediaState state) {
        mAudioStateMap.put(channel, state);
    }

    @Override
    public void setTalkState(int channel, MediaState state) {
        mTalkStateMap.put(channel, state);
    }

    @Override
    public void setRecordState(int channel, MediaState state) {
        mRecordStateMap.put(channel, state);
    }

    public static class Builder {
        String device_id;
        List<ProductType> deviceType;
        int chan_num;//通道数
        int total_chan;//总通道数
        int aviliable_chan;//可用通道
        OnlineType onlineType;

        public MultiDevice build() {
            MultiDevice device = new MultiDevice();
            device.deviceType = deviceType;
            device.device_id = device_id;
            // The builder's aviliable_chan is copied into the inherited avilable_chan field.
            device.avilable_chan = aviliable_chan;
            device.chan_num = chan_num;
            device.total_chan = total_chan;
            device.onlineType = onlineType;
            // Seeding uses chan_num only, not total_chan or aviliable_chan. With chan_num 3, keys
            // 1, 2 and 3 are set to IDLE in every map; chan_num 0 or negative leaves all maps
            // empty.
            for (Integer i = 1; i <= device.chan_num; i++) {
                device.mRecordStateMap.put(i, MediaState.IDLE);
                device.mVideoStateMap.put(i, MediaState.IDLE);
                device.mAudioStateMap.put(i, MediaState.IDLE);
                device.mTalkStateMap.put(i, MediaState.IDLE);
            }
            return device;
        }

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * This value decides how many channels build() seeds with IDLE.
         */
        public Builder setChanNum(int chanNum) {
            this.chan_num = chanNum;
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
    }

}
