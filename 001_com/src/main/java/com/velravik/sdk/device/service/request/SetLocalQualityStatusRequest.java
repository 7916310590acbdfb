/*
 * Requests the stream definition to use next time on a channel, and toString renders the fields as
 * JSON text.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetLocalQualityStatusRequest extends BaseCmdRequest {
    /**
     * ch_no:     INT,            // 通道号, 手机端请置0
     */
    int ch_no;

    /**
     * .next_definition:   INT         // 下次码流清晰度, 0-标清，1-高清, 以通道0为准
     */
    int next_definition;

    /**
     * Builds JSON by hand, so ch_no 0 and next_definition 1 give {"ch_no":0,"next_definition":1}.
     */
    @Override public String toString() {
        return "{" +
                "\"ch_no\":"+ch_no +
                ",\"next_definition\":"+next_definition +
                "}";
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getNext_definition() {
        return next_definition;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Any int is stored, though only 0 and 1 are named on the field.
     */
    public void setNext_definition(int next_definition) {
        this.next_definition = next_definition;
    }
}
