/*
 * Builds a "UserDeviceShare" request on V3BaseRequest with one Share entry in its shares list. The
 * public-share and cancel-all action types are first rewritten to other action types and user
 * names, and the resulting type's number is stored as action.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.ShareActionType;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareRequest extends V3BaseRequest {

    public UserDeviceShareRequest(int reqId, String deviceId, ShareActionType shareActionType, String userName) {
        super("UserDeviceShare", reqId);

        // SET_PUBLIC_SHARE and CANCEL_PUBLIC_SHARE become ADD_PRIVATE_SHARE and CANCEL_SHARE with
        // the fixed name "xxxx"; CANCEL_ALL_SHARE becomes CANCEL_SHARE with an empty name; other
        // types keep the caller's name.
        if (shareActionType == ShareActionType.SET_PUBLIC_SHARE) {
            shareActionType = ShareActionType.ADD_PRIVATE_SHARE;
            userName = "xxxx";
        } else if (shareActionType == ShareActionType.CANCEL_PUBLIC_SHARE) {
            shareActionType = ShareActionType.CANCEL_SHARE;
            userName = "xxxx";
        } else if (shareActionType == ShareActionType.CANCEL_ALL_SHARE) {
            shareActionType = ShareActionType.CANCEL_SHARE;
            userName = "";
        }

        body = new Body();
        Share share = new Share();
        share.device_id = deviceId;
        share.user_name = userName;
        share.action = shareActionType.getNum();

        body.shares.add(share);
    }

    public class Body {
        public List<Share> shares = new ArrayList<>();

        private Body() {}
    }

    public class Share {
        public String device_id;
        public String user_name;
        public String phone_code;
        public int action;

        private Share() {}
    }

    public Body body;

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
