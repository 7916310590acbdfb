/*
 * Models the user push switch reply, whose Body holds the activity and device switches as ints.
 * The getters turn each int into a boolean.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetUserPushSwitchRequest;

public class GetUserPushSwitchResponse extends BaseResponse {
    @Override
    public Class<GetUserPushSwitchRequest> getRelateRequestClass() {
        return GetUserPushSwitchRequest.class;
    }

    public Body body;

    public static class Body{
        private int activity_push;//开关状态，0：关；1：开

        /**
         * Uses the same 0/1 encoding as activity_push.
         */
        private int device_push;

        /**
         * True only for exactly 1; so 0, 2 or -1 all return false, and a missing key (left at 0)
         * also reads as off.
         */
        public boolean isActivity_push() {
            return activity_push == 1 ? true : false;
        }

        public boolean isDevice_push() {
            return device_push == 1 ? true : false;
        }

        public void setActivity_push(int activity_push) {
            this.activity_push = activity_push;
        }

        public void setDevice_push(int device_push) {
            this.device_push = device_push;
        }
    }
}
