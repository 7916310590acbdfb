/*
 * An empty reply for marking all activity messages read; it only names
 * SetAllActivityMsgReadRequest as its request class.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v5.SetAllActivityMsgReadRequest;

public class SetAllActivityMsgReadResponse extends BaseResponse {
    @Override
    public Class<SetAllActivityMsgReadRequest> getRelateRequestClass() {
        return SetAllActivityMsgReadRequest.class;
    }
}
