/*
 * Wraps a VoiceServiceInfo body behind a getter and a setter, and names GetVoiceInfoRequest as its
 * request class.
 */
package com.velravik.sdk.platform.response.v5.voice;

import com.velravik.sdk.bodys.VoiceServiceInfo;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.voice.GetVoiceInfoRequest;

public class GetVoiceInfoResponse extends BaseResponse {

    /**
     * Private with accessors, unlike the public body fields of the other response classes here.
     */
    private VoiceServiceInfo body;

    public VoiceServiceInfo getBody() {
        return body;
    }

    public void setBody(VoiceServiceInfo body) {
        this.body = body;
    }

    @Override
    public Class<GetVoiceInfoRequest> getRelateRequestClass() {
        return GetVoiceInfoRequest.class;
    }
}
