/*
 * Builds a paged FamilyListMember request: the family id goes into the body, and page_index and
 * page_size are handed to the V3 base constructor along with the name and pid.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取家庭里的成员
 */
public class FamilyListMemsRequest extends V3BaseRequest {
    public FamilyListMemsRequest(int pid, int familyId, int page_index, int page_size) {
        super("FamilyListMember", pid, page_index, page_size);
        body = new Body();
        body.family_id = familyId;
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
