/*
 * A command response with no data of its own beyond one string field, which is exposed through a
 * getter and setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class EditAllVoiceMessageResponse extends BaseCmdResponse {
    private String dummy_field;

    public String getDummy_field() {
        return dummy_field;
    }

    public void setDummy_field(String dummy_field) {
        this.dummy_field = dummy_field;
    }
}
