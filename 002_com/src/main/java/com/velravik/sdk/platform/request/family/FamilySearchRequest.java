/*
 * Builds a SearchFamily request on the V3 base carrying one numeric family id, passed in as
 * familId and stored in the body as family_id.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 搜索加入家庭
 */
public class FamilySearchRequest extends V3BaseRequest {
    public FamilySearchRequest(int pid, int familId) {
        super("SearchFamily", pid);
        body = new Body();
        body.family_id = familId;
    }

    public Body body;

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int family_id;
    }
}
