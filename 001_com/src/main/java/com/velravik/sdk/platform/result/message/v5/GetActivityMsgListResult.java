/*
 * Copies the message list of an activity message response into a new list, which getBody returns
 * and toString prints.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetActivityMsgListResult extends PlatformApiResult<GetActivityMsgListResponse> {

    List<GetActivityMsgListResponse.Message> body;

    public GetActivityMsgListResult(GetActivityMsgListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetActivityMsgListResponse response) {
        // Filling a fresh ArrayList means that adding or removing entries in the result's list
        // leaves the response's list unchanged. response.body must be non-null, since addAll on
        // null throws.
        body = new ArrayList<>();
        body.addAll(response.body);
    }

    public List<GetActivityMsgListResponse.Message> getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "GetActivityMsgListResult{" +
            "body=" + body +
            '}';
    }
}
