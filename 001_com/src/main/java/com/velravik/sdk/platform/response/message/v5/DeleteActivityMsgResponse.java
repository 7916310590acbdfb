/*
 * An empty reply for the activity message delete call; it only names DeleteActivityMsgRequest as
 * its related request.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v5.DeleteActivityMsgRequest;

public class DeleteActivityMsgResponse extends BaseResponse {
    @Override
    public Class<DeleteActivityMsgRequest> getRelateRequestClass() {
        return DeleteActivityMsgRequest.class;
    }
}
