/*
 * Carries a list of record entries together with a separate count. Both are set and read exactly
 * as given.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class RecordListResponse extends BaseCmdResponse {
    RecordInfo[] rec_lists;
    /**
     * Held apart from the array and never checked against its length.
     */
    int rec_lists_count;

    @Override
    public String toString() {
        // Arrays.toString prints null when no list was set, and otherwise prints each entry
        // through its own toString.
        return "RecordListResponse{" +
                "rec_lists_count=" + rec_lists_count +
                ", rec_lists=" + Arrays.toString(rec_lists) +
                '}';
    }

    public RecordInfo[] getRec_lists() {
        return rec_lists;
    }

    public int getRec_lists_count() {
        return rec_lists_count;
    }

    public void setRec_lists(RecordInfo[] rec_lists) {
        this.rec_lists = rec_lists;
    }

    public void setRec_lists_count(int rec_lists_count) {
        this.rec_lists_count = rec_lists_count;
    }
}
