/*
 * Carries detection settings for one channel as public fields: a flag word, a region array with a
 * count, and the optional length and time values, each with its own has flag. checkNull reports
 * the request incomplete only when the region array is missing, and toString prints every field,
 * listing the region array element by element.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetModetRequest extends BaseCmdRequest {
    /**
     * 0~7路Depth
     */
    public int channelNo;

    public int flag; // bit0:1检测区域,0非检测区域,bit1:1检测时长,2检测频率

    /**
     * regionCount is a separate field; it is not derived from region.length and is not compared
     * with it.
     */
    public int regionCount;
    public int[] region;// 检测区域
    /**
     * hasLength and hasTime each travel with their value, and checkNull ignores both pairs.
     */
    public boolean hasLength;
    public int length;  //单位：0.1s
    public boolean hasTime;
    public int time;  // 单位:s

    @Override
    public boolean checkNull() {
        // Only region decides the result, so a non-null empty array passes even when regionCount
        // is 0.
        return region == null;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    @Override
    public String toString() {
        return "SetModetRequest{" +
                "channelNo=" + channelNo +
                ", flag=" + flag +
                ", regionCount=" + regionCount +
                ", region=" + Arrays.toString(region) +
                ", hasLength=" + hasLength +
                ", length=" + length +
                ", hasTime=" + hasTime +
                ", time=" + time +
                '}';
    }
}
