/*
 * An empty reply for deleting device notify messages by time, tied to a request class from the
 * request.v5.message package.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgByTimeRequest;

public class DeleteDevNotifyMsgByTimeResponse extends BaseResponse {
    @Override
    public Class<DeleteDevNotifyMsgByTimeRequest> getRelateRequestClass() {
        return DeleteDevNotifyMsgByTimeRequest.class;
    }
}
