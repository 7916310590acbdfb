/*
 * Builds a FamilyAdd request on the V3 base with the new family's name in the body, and no check
 * is made on the name.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 创建家庭
 */
public class FamilyCreateRequest extends V3BaseRequest {
    public FamilyCreateRequest(int pid, String familyName) {
        super("FamilyAdd", pid);
        body = new Body();
        body.family_name = familyName;
    }

    public Body body;

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String family_name;
    }
}
