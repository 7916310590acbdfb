/*
 * Holds the contact number list returned for GetDevCaasContactListRequest, exposed read-only
 * through getBody and Body.getContactNumbers.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDevCaasContactListResponse extends BaseResponse {
    /**
     * Package-private and filled through the serialized name body, so callers read it with
     * getBody, which returns null when no body was set.
     */
    @SerializedName("body")
    Body body;

    @Override
    public Class<GetDevCaasContactListRequest> getRelateRequestClass() {
        return GetDevCaasContactListRequest.class;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        /**
         * The JSON key nums maps onto contactNumbers, and the getter hands back this list itself,
         * not a copy.
         */
        @SerializedName("nums")
        List<String> contactNumbers;

        public List<String> getContactNumbers() {
            return contactNumbers;
        }
    }
}
