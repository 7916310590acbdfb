/*
 * Requests NVR channels for a channel type that is given at construction and never reassigned
 * afterwards.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class NvrGetChannelsRequest extends BaseCmdRequest {

    private final NvrChannelType mChannelType;

    public NvrGetChannelsRequest(NvrChannelType channelType) {
        this.mChannelType = channelType;
    }

    /**
     * Returns the type's number, or 0 when the constructor received null.
     */
    public int getNvrChannelType() {
        return mChannelType == null ? 0 : mChannelType.getNum();
    }

    @Override
    public String toString() {
        return "NvrGetChannelsRequest{" +
                "mChannelType=" + mChannelType +
                '}';
    }

    public NvrChannelType getmChannelType() {
        return mChannelType;
    }
}
