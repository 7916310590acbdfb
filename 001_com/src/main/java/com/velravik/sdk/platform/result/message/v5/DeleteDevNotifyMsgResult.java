/*
 * Wraps the reply to a notification message delete. The constructor only passes the response to
 * the base class, and createBy is empty.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgResponse;

public class DeleteDevNotifyMsgResult extends PlatformApiResult<DeleteDevNotifyMsgResponse> {


    public DeleteDevNotifyMsgResult(DeleteDevNotifyMsgResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeleteDevNotifyMsgResponse response) {

    }
}
