/*
 * An empty reply for deleting device notify messages; it adds no fields and only names
 * DeleteDevNotifyMsgRequest as its request.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgRequest;

public class DeleteDevNotifyMsgResponse extends BaseResponse {
    @Override
    public Class<DeleteDevNotifyMsgRequest> getRelateRequestClass() {
        return DeleteDevNotifyMsgRequest.class;
    }
}
