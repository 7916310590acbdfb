/*
 * Response model listing app resources, each entry with a description, a numeric type and a URL,
 * answering GetAppResourceUrlRequest.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.client.GetAppResourceUrlRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAppResourceUrlResponse extends BaseResponse {
    /**
     * Gson maps the JSON key body onto this field even though the field is named bodys.
     */
    @SerializedName("body")
    public List<Body> bodys;

    @Override
    public Class<GetAppResourceUrlRequest> getRelateRequestClass() {
        return GetAppResourceUrlRequest.class;
    }

    public class Body {
        public String resource_description;
        public int resource_type;
        public String resource_url;
    }
}
