/*
 * A command response holding current and next definition values, each with a plain getter and
 * setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetLocalQualityStatusResponse extends BaseCmdResponse {
    int cur_definition;
    int next_definition;

    @Override
    public String toString() {
        // Builds a JSON-style string by hand and appends code. That field is not declared here, so
        // it comes from BaseCmdResponse.
        return "{"+
                "\"cur_definition\""+":"+cur_definition+","+
                "\"next_definition\""+":"+next_definition+","+
                "\"code\""+":"+code+"}";
    }

    public int getCur_definition() {
        return cur_definition;
    }

    public int getNext_definition() {
        return next_definition;
    }

    public void setCur_definition(int cur_definition) {
        this.cur_definition = cur_definition;
    }

    public void setNext_definition(int next_definition) {
        this.next_definition = next_definition;
    }
}
