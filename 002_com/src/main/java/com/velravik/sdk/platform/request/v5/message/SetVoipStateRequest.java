/*
 * Builds a SetVideoCallState request. The field initializer creates body before either constructor
 * body runs, so the constructors only need to fill it in.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetVoipStateRequest extends V5BaseRequest {
    private Body body = new Body();

    /**
     * In this short form, msg_id and terminal_device_id stay null.
     */
    public SetVoipStateRequest(int seq, String deviceId, int state) {
        super("SetVideoCallState", seq);
        body.state = state;
        body.device_id = deviceId;
    }

    /**
     * The full form also names the message and the terminal device.
     */
    public SetVoipStateRequest(int seq, String deviceId, String msg_id, String terminal_device_id, int state) {
        super("SetVideoCallState", seq);
        body.state = state;
        body.device_id = deviceId;
        body.msg_id = msg_id;
        body.terminal_device_id = terminal_device_id;
    }

   class Body {
        String device_id;
        String msg_id;
        int state;
        String terminal_device_id;

    }
}
