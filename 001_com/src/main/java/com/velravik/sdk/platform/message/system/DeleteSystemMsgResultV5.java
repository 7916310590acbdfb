/*
 * Turns a delete-system-message response into a result whose count() reports the body's total.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {

    private int count;

    public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 apiResponse) {
        super(apiResponse);
        // Filled from the constructor right after super; a null body skips the copy, so count()
        // returns 0.
        createBy(apiResponse);
    }

    @Override
    public void createBy(DeleteSystemMsgResponseV5 apiResponse) {
        DeleteSystemMsgResponseV5.Body body = apiResponse.body;
        if (body != null) {
            count = body.total;
        }
    }

    /**
     * 消息总数
     */
    public int count() {
        return count;
    }
}
