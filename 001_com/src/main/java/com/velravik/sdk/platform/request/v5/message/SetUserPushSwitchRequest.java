/*
 * Turns one push switch on or off with SetUserPushSwitch, sent with 22222 as the base
 * constructor's second argument. The body records which field changes and puts 1 or 2 only in that
 * field's slot, while the other slot stays 0.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetUserPushSwitchRequest extends V5BaseRequest{
    public static final int PUSH_FIELD_DEVICE = 2;
    public static final int PUSH_FIELD_ACTIVITY = 3;


    Body body;

    public SetUserPushSwitchRequest(int field, boolean on) {
        super("SetUserPushSwitch", 22222);
        body = new Body();
        body.push_field = field;
        // 1 = on, 2 = off
        if (field == PUSH_FIELD_DEVICE) {
            body.device_push = on ? 1 : 2;
        } else if (field == PUSH_FIELD_ACTIVITY) {
            body.activity_push = on ? 1 : 2;
        }
    }

    public static class Body{
        private int push_field;
        private int device_push;
        private int activity_push;

        public int getPush_field() {
            return push_field;
        }

        /**
         * Only the value 1 counts as on, so both 2 (off) and 0 (unset) read as false.
         */
        public boolean isActivity_push() {
            return activity_push == 1;
        }

        public boolean isDevice_push() {
            return device_push == 1;
        }

        public void setActivity_push(int activity_push) {
            this.activity_push = activity_push;
        }

        public void setDevice_push(int device_push) {
            this.device_push = device_push;
        }

        public void setPush_field(int push_field) {
            this.push_field = push_field;
        }

        @Override
        public String toString() {
            return "Body{" +
              "push_field=" + push_field +
              ", device_push=" + device_push +
              ", activity_push=" + activity_push +
              '}';
        }
    }
}
