/*
 * Holds the contact numbers from a Caas contact list response and prints them in toString; the
 * list is filled only when createBy runs.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListResponse;

import java.util.List;

public class GetDevCaasContactListResult extends PlatformApiResult<GetDevCaasContactListResponse> {
    /**
     * Null until createBy has run.
     */
    private List<String> contacts;

    public GetDevCaasContactListResult(GetDevCaasContactListResponse response) {
        super(response);
    }

    public List<String> getContacts() {
        return contacts;
    }

    @Override
    public void createBy(GetDevCaasContactListResponse response) {
        // Requires getBody to return a body, because there is no null check before
        // getContactNumbers is called.
        contacts = response.getBody().getContactNumbers();
    }

    @Override
    public String toString() {
        return "GetDevCaasContactListResult{" +
                "contacts=" + contacts +
                "}";
    }
}
