/*
 * Response type for the OfflineTerminal action; its body declares no fields.
 */
package com.garviza.app.platform.response.v5.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class OfflineTerminalResponse extends BaseResponse {

    Body body;

    public static class Body {
    }
}
