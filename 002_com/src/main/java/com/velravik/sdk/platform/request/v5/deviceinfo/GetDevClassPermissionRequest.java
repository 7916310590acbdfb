/*
 * Builds a "GetDevClassPermission" request for a list of class codes. The list is stored by
 * reference in a package-private body, with no validation.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDevClassPermissionRequest extends V5BaseRequest {

    Body body;

    public GetDevClassPermissionRequest(int seqNum, List<String> classCodes) {
        super("GetDevClassPermission", seqNum);
        this.body = new Body();
        this.body.class_codes = classCodes;
    }

    class Body {
        List<String> class_codes;
    }

}
