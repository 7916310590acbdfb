/*
 * Wraps the reply to an activity message delete; createBy reads nothing, so the result has no
 * fields of its own.
 */
package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.DeleteActivityMsgResponse;

public class DeleteActivityMsgResult extends PlatformApiResult<DeleteActivityMsgResponse> {

    public DeleteActivityMsgResult(DeleteActivityMsgResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeleteActivityMsgResponse response) {

    }
}
