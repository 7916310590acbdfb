/*
 * Holds a single media state each for video, audio, talk and record on a device treated as one
 * channel. Every getter and setter ignores its channelId, so all ids read and write the same four
 * values. Instances come from the nested Builder, which starts all four states at IDLE and copies
 * the device fields into the VideoDevice base.
 */
package com.velravik.video.player.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class SingleDevice extends VideoDevice {
    private MediaState mVideoState;
    private MediaState mAudioState;
    private MediaState mTalkState;
    private MediaState mRecordState;

    /**
     * Private, so from outside this class the nested Builder is the only way to get an instance.
     */
    private SingleDevice() {

    }

    /**
     * channelId is unused, so a call with any id returns the same state.
     */
    @Override
    public MediaState getAudioState(int channelId) {
        return mAudioState;
    }

    @Override
    public MediaState getRecordState(int channelId) {
        return mRecordState;
    }

    @Override
    public MediaState getTalkState(int channelId) {
        return mTalkState;
    }

    @Override
    public MediaState getVideoState(int channelId) {
        return mVideoState;
    }

    @Override
    public void setAudioState(int channelId, MediaState audioState) {
        // Overwrites the one shared value whatever channel is passed, unlike the per-channel maps
        // in MultiDevice.
        this.mAudioState = audioState;
    }

    @Override
    public void setRecordState(int channelId, MediaState recordState) {
        this.mRecordState = recordState;
    }

    @Override
    public void setTalkState(int channelId, MediaState talkState) {
        this.mTalkState = talkState;
    }

    @Override
    public void setVideoState(int channelId, MediaState videoState) {
        this.mVideoState = videoState;
    }

    public static class Builder {
        String device_id;
        OnlineType onlineType;
        List<ProductType> deviceType;
        int aviliable_chan;
        /**
         * Copied by build() into the base chan_num, filling the role that the chan_num setter
         * plays in MultiDevice.Builder.
         */
        int cur_chan;
        int total_chan;
        /**
         * These defaults have no setters, so every built SingleDevice starts with all four states
         * IDLE.
         */
        private MediaState mVideoState = MediaState.IDLE;
        private MediaState mAudioState = MediaState.IDLE;
        private MediaState mTalkState = MediaState.IDLE;
        private MediaState mRecordState = MediaState.IDLE;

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

        public Builder setCur_chan(int cur_chan) {
            this.cur_chan = cur_chan;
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
        public SingleDevice build() {
            SingleDevice dev = new SingleDevice();
            dev.deviceType = deviceType;
            dev.device_id = device_id;
            dev.avilable_chan = aviliable_chan;
            dev.chan_num = cur_chan;
            dev.total_chan = total_chan;
            dev.onlineType = onlineType;
            dev.mRecordState = mRecordState;
            dev.mVideoState = mVideoState;
            dev.mAudioState = mAudioState;
            dev.mTalkState = mTalkState;
            return dev;
        }
    }
}
