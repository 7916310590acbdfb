/*
 * Builds a "SelectPushPlatform" request that sends the app version, the phone type, a location and
 * the list of push platform codes the client supports.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class SelectPushPlatformRequest extends V5BaseRequest {

    public Body body;

    public SelectPushPlatformRequest(int seqNum, String version, String phoneType, String location,
                                     List<Integer> supportedPlatforms) {
        super("SelectPushPlatform", seqNum);
        body = new Body();
        body.version = version;
        body.phone_type = phoneType;
        body.location = location;
        // The list is stored by reference and not copied, so any later change the caller makes to
        // it also shows up in the body.
        body.supported_platform = supportedPlatforms;
    }


    public class Body {
        public String version;
        public String phone_type;
        public String location;
        public List<Integer> supported_platform;
    }


}
