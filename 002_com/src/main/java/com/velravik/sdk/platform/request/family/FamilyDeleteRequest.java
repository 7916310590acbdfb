/*
 * Builds a FamilyDel request on the V3 base whose body holds the numeric family id, and
 * verifyParameters accepts any id, including zero or negative ones.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除家庭
 */
public class FamilyDeleteRequest extends V3BaseRequest {
    public FamilyDeleteRequest(int pid, int familyId) {
        super("FamilyDel", pid);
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
