/*
 * Builds a HandleHomeInvitation request on the V4 base whose body pairs a home id with an integer
 * action code.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 处理邀请加入家庭
 */
public class HandleInvitationRequest extends V4BaseRequest {
    Body body;

    @Override
    public boolean verifyParameters() {
        // Only home_id is checked, and a null or empty value fails; action is accepted whatever
        // its value.
        return body != null && !TextUtils.isEmpty(body.home_id);
    }

    public HandleInvitationRequest(int pid, String home_id, int action) {
        super("HandleHomeInvitation", pid);
        body = new Body(home_id, action);
    }

    class Body {
        /**
         * home_id : hsdheuedu34hwefw
         * action : 1
         */

        String home_id;
        int action;

        public Body(String home_id, int action) {
            this.home_id = home_id;
            this.action = action;
        }
    }
}
