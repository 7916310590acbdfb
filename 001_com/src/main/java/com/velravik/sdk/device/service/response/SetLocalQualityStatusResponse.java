/*
 * Reply to a local quality status change, holding a placeholder field.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class SetLocalQualityStatusResponse extends BaseCmdResponse {
    String dummy_field;

    @Override
    public String toString() {
        // code comes from BaseCmdResponse and is printed next to the placeholder as a bare number.
        return "{" +
                "\"dummy_field\":" + "\"" + dummy_field + "\"" +
                ",\"code\":" + code +
                '}';
    }

    public String getDummy_field() {
        return dummy_field;
    }

    public void setDummy_field(String dummy_field) {
        this.dummy_field = dummy_field;
    }
}
