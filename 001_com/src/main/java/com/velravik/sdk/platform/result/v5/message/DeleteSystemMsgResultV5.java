/*
 * Reads how many system messages the delete call reports, taken from the response body's total.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;

public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {
    /**
     * Stays 0 when the body is null, the same value as a reported total of zero.
     */
    private int count;

    public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeleteSystemMsgResponseV5 response) {
        DeleteSystemMsgResponseV5.Body body = response.body;
        if (body != null) {
            count = body.total;
        }
    }

    public int count() {
        return count;
    }
}
