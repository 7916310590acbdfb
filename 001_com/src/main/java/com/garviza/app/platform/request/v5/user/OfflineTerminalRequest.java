/*
 * Builds an OfflineTerminal request whose body carries the given list of terminal ids.
 */
package com.garviza.app.platform.request.v5.user;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class OfflineTerminalRequest extends V5BaseRequest {

    public OfflineTerminalRequest(List<String> list) {
        super("OfflineTerminal");
        this.body = new Body();
        // The list is stored by reference, so later changes by the caller show in the body.
        this.body.terminal_id = list;
    }

    @Override
    public boolean verifyParameters() {
        return false;
    }

    Body body;

    public static class Body {
        List<String> terminal_id;
    }
}
