/*
 * A command response holding a count and an array of BcInfo entries, with getters, setters and a
 * toString that prints the array through Arrays.toString. The count is a separate field and is not
 * derived from the array length, so the two can differ.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.BcInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetBcResponse extends BaseCmdResponse {
    int bcCount;
    BcInfo[] bcInfos;

    @Override
    public String toString() {
        return "GetBcResponse{" +
                "bcCount=" + bcCount +
                ", bcInfos=" + Arrays.toString(bcInfos) +
                '}';
    }

    public int getBcCount() {
        return bcCount;
    }

    public BcInfo[] getBcInfos() {
        return bcInfos;
    }

    public void setBcCount(int bcCount) {
        this.bcCount = bcCount;
    }

    public void setBcInfos(BcInfo[] bcInfos) {
        this.bcInfos = bcInfos;
    }
}
