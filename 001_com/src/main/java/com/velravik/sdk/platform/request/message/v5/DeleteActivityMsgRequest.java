/*
 * Builds the DeleteActivityMsg request with no body; the two constants give the integer values 0
 * for clearing selected messages and 1 for clearing all.
 */
package com.velravik.sdk.platform.request.message.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * <p>Description: 删除消息</p>
 */
public class DeleteActivityMsgRequest extends V5BaseRequest {

    public static final int CLEAR_SELECT_MESSAGE = 0;
    public static final int CLEAR_ALL_MESSAGE = 1;

    public DeleteActivityMsgRequest() {
        super("DeleteActivityMsg");
    }

}
