/*
 * Holds one video, audio, talk and record state for a device and ignores the channel argument of
 * every getter and setter, so all channel numbers read and write the same four fields. The nested
 * Builder copies identity and channel counts into the VideoDevice fields and starts all four
 * states at IDLE. Unlike MultiDevice, its builder takes cur_chan and stores it as chan_num.
 */
package com.belvilix.player.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class SingleDevice extends VideoDevice {
    /**
     * Shared by every channel: after setVideoState(2, s), getVideoState(5) also returns s.
     */
    private MediaState
            mVideoState,
            mAudioState,
            mTalkState,
            mRecordState;

    @Override
    public MediaState getVideoState(int chan) {
        return mVideoState;
    }

    @Override
    public MediaState getAudioState(int chan) {
        return mAudioState;
    }

    @Override
    public MediaState getTalkState(int chan) {
        return mTalkState;
    }

    @Override
    public MediaState getRecordState(int chan) {
        return mRecordState;
    }

    @Override
    public void setVideoState(int chan, MediaState state) {
        this.mVideoState = state;
    }

    @Override
    public void setAudioState(int chan, MediaState state) {
        this.mAudioState = state;
    }

    @Override
    public void setTalkState(int chan, MediaState state) {
        this.mTalkState = state;
    }

    @Override
    public void setRecordState(int chan, MediaState state) {
        this.mRecordState = state;
    }

    /**
     * Private, so Builder.build is the only way to create one.
     */
    private SingleDevice() {

    }

    public static class Builder {
        List<ProductType> deviceType;
        /**
         * Becomes the device's chan_num, which getChan_num then reports.
         */
        int cur_chan;
        int total_chan;
        int aviliable_chan;
        OnlineType onlineType;
        String device_id;
        /**
         * The builder has no setters for these, so every built device starts with all four states
         * IDLE. Change them afterwards through the device's own setters.
         */
        private MediaState
                mVideoState = MediaState.IDLE,
                mAudioState = MediaState.IDLE,
                mTalkState = MediaState.IDLE,
                mRecordState = MediaState.IDLE;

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

        /**
         * Each call creates a new device. deviceType is assigned by reference, so devices built
         * from one builder share the same list object.
         */
        public SingleDevice build() {
            SingleDevice device = new SingleDevice();
            device.deviceType = this.deviceType;
            device.device_id = this.device_id;
            device.avilable_chan = this.aviliable_chan;
            device.chan_num = this.cur_chan;
            device.total_chan = this.total_chan;
            device.onlineType = this.onlineType;
            device.mRecordState = this.mRecordState;
            device.mVideoState = this.mVideoState;
            device.mAudioState = this.mAudioState;
            device.mTalkState = this.mTalkState;
            return device;
        }
    }
}
