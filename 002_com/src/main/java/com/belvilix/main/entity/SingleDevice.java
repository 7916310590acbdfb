/*
 * A video device with a single playback state per kind. Every getter and setter ignores its
 * channel argument, so all channels read and write the same value. The Builder copies the shared
 * device fields, stores cur_chan as chan_num, and hands over its four states. Those states start
 * at IDLE and have no builder setters, so a freshly built device reports IDLE for every kind.
 */
package com.belvilix.main.entity;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

/**
 * 单路设备，播放状态只有1种必须要通过它的@Builder生成
 */
public class SingleDevice extends VideoDevice {
    private MediaState mVideoState;
    private MediaState mAudioState;
    private MediaState mTalkState;
    private MediaState mRecordState;

    /**
     * Private, so instances come only from the nested Builder, which can reach this constructor.
     */
    private SingleDevice() {
    }

    @Override
    public MediaState getVideoState(int channel) {
        // The channel is ignored, so getVideoState(1) and getVideoState(5) return the same value.
        return mVideoState;
    }

    @Override
    public MediaState getAudioState(int channel) {
        return mAudioState;
    }

    @Override
    public MediaState getTalkState(int channel) {
        return mTalkState;
    }

    @Override
    public MediaState getRecordState(int channel) {
        return mRecordState;
    }

    @Override
    public void setVideoState(int channel, MediaState state) {
        // Overwrites the one stored state whatever channel is passed.
        mVideoState = state;
    }

    @Override
    public void setAudioState(int channel, MediaState state) {
        mAudioState = state;
    }

    @Override
    public void setTalkState(int channel, MediaState state) {
        mTalkState = state;
    }

    @Override
    public void setRecordState(int channel, MediaState state) {
        mRecordState = state;
    }

    public static class Builder {
        String device_id;
        List<ProductType> deviceType;
        int cur_chan;//当前通道
        int total_chan;//总通道数
        int aviliable_chan;//可用通道
        OnlineType onlineType;

        /**
         * No builder method changes these four states, so build() always hands IDLE to the device.
         */
        private MediaState mVideoState = MediaState.IDLE;
        private MediaState mAudioState = MediaState.IDLE;
        private MediaState mTalkState = MediaState.IDLE;
        private MediaState mRecordState = MediaState.IDLE;

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setCur_chan(int cur_chan) {
            this.cur_chan = cur_chan;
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

        public SingleDevice build() {
            SingleDevice device = new SingleDevice();
            device.deviceType = deviceType;
            device.device_id = device_id;
            device.avilable_chan = aviliable_chan;
            // cur_chan becomes chan_num, so getChan_num() on a single device returns the channel
            // set through setCur_chan.
            device.chan_num = cur_chan;
            device.total_chan = total_chan;
            device.onlineType = onlineType;

            device.mRecordState = mRecordState;
            device.mVideoState = mVideoState;
            device.mAudioState = mAudioState;
            device.mTalkState = mTalkState;

            return device;
        }
    }
}
