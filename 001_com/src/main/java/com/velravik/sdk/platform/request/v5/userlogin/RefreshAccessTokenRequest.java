package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * @Description: RefreshAccessToken的请求
 */
public class RefreshAccessTokenRequest extends V5BaseRequest {

    public class Body {
        String terminal_device_id;
        String terminal_device_name;
        String terminal_device_type;
    }
    public Body body;

    /**
     * The terminal fields are read from the phone when the request is built, using the context
     * held by the Velravik builder.
     */
    public RefreshAccessTokenRequest(int api) {
        super("RefreshAccessToken", api);
        body = new Body();
        body.terminal_device_id =  PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        body.terminal_device_name = PhoneUtil.getModel();
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }
}
