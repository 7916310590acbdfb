/*
 * Builds the ResumeCloudService command for one device channel, and Gson writes the body fields as
 * device_id and chan_no.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 恢复云存储服务
 */

public class ResumeCloudServiceRequest extends V5BaseRequest{

    private Body body;

    /**
     * @deprecated use {@link #ResumeCloudServiceRequest(int seq, String deviceId, int channelNumber)}
     */
    @Deprecated
    public ResumeCloudServiceRequest(int seq, String deviceId, String deviceType) {
        // deviceType is ignored and the channel is fixed at 1, so this gives the same result as
        // calling the newer constructor with channelNumber 1.
        super("ResumeCloudService", seq);
        body = new Body();
        body.deviceId = deviceId;
        body.channelNumber = 1;
    }

    public ResumeCloudServiceRequest(int seq, String deviceId, int channelNumber) {
        super("ResumeCloudService", seq);
        body = new Body();
        body.deviceId = deviceId;
        body.channelNumber = channelNumber;
    }

    public class Body {
        @SerializedName("device_id")
        public String deviceId;
        @SerializedName("chan_no")
        public int channelNumber;
    }

    /**
     * Always passes, so a channel of 0 or a null device id is not rejected here.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }
}
