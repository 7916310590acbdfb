/*
 * A GetUserPushSwitch request with no body, with 11111 fixed as the base constructor's second
 * argument.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserPushSwitchRequest extends V5BaseRequest{

    public GetUserPushSwitchRequest() {
        super("GetUserPushSwitch",11111);
    }

}
