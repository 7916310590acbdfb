/*
 * Sets a device's voice or video call state. The first constructor picks the action from
 * videoCall, passes 1007 to the base and records the API type number in app_core. The other two
 * constructors always send SetVideoCallState with the caller's seq.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetVoipStateRequest extends V5BaseRequest {

    private Body body;
    private int app_core;

    public SetVoipStateRequest(boolean videoCall, String device_id, int state) {
        super(videoCall ? "SetVideoCallState" : "SetVoipState", 1007);
        body = new Body();
        body.state = state;
        body.device_id = device_id;
        // The number comes from the SDK singleton's builder, so that builder must be set up before
        // this constructor runs.
        app_core = Velravik.get().getBuilder().getApiType().getNum();
    }

    /** The plugin's forms: the device's video call state, or of one call message and the terminal that answered it. */
    public SetVoipStateRequest(int seq, String deviceId, int state) {
        // The plugin forms leave app_core at 0.
        super("SetVideoCallState", seq);
        body = new Body();
        body.state = state;
        body.device_id = deviceId;
    }

    public SetVoipStateRequest(int seq, String deviceId, String msg_id, String terminal_device_id, int state) {
        super("SetVideoCallState", seq);
        body = new Body();
        body.state = state;
        body.device_id = deviceId;
        body.msg_id = msg_id;
        body.terminal_device_id = terminal_device_id;
    }

    public class Body {
        String device_id;
        int state;
        String msg_id;
        String terminal_device_id;
    }
}
