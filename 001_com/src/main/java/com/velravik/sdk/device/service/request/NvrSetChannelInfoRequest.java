/*
 * Request pairing a channel number with an NvrChannelInfo. checkNull reports whether that info is
 * missing or reports itself as null.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class NvrSetChannelInfoRequest extends BaseCmdRequest {
    int channelNo;  // 0, 1, ..., MAX
    NvrChannelInfo channelInfo;

    public NvrChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelInfo(NvrChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public String toString() {
        return "NvrSetChannelInfoRequest{" +
                "channelNo=" + channelNo +
                ", channelInfo=" + channelInfo +
                '}';
    }

    /**
     * Returns true when channelInfo is null. Otherwise it defers to channelInfo.checkNull, so a
     * missing info returns early and never reaches that call.
     */
    @Override
    public boolean checkNull() {
        boolean isNull = channelInfo == null;
        return isNull ? isNull : channelInfo.checkNull();
    }
}
