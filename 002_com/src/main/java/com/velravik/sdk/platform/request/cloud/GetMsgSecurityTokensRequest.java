/*
 * Builds a GetMsgSecurityTokens command whose body is a list, extending BaseRequest directly
 * rather than a V3 or V5 base; the name and requestId go to the base constructor.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetMsgSecurityTokensRequest extends BaseRequest {
    List<Request> body;

    public GetMsgSecurityTokensRequest(int requestId, String deviceId, long msgTime, int msgType,
                                        long startTimeOffset, long playTimeLen) {
        super("GetMsgSecurityTokens", requestId);
        Request request = new Request();
        request.device_id = deviceId;
        request.msg_time = msgTime;
        request.start_time_offset = startTimeOffset;
        request.play_time_len = playTimeLen;
        request.type = msgType;
        // The body list always holds exactly one Request, built from the caller's values.
        body = new ArrayList<Request>();
        body.add(request);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Request {
        String device_id;
        /**
         * version is fixed at 1 for each Request; the constructor never sets it.
         */
        int version = 1;
        long msg_time;
        int type;
        long start_time_offset;
        long play_time_len;
    }
}
