/*
 * Response model for ListTimeZoneRequest, whose body lists time zones, each with an id, a display
 * name and an int offset. Its request class lives in this same package.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class ListTimeZoneResponse extends BaseResponse {

    public List<ListTimeZoneResponse.Body> body;

    @Override
    public Class<ListTimeZoneRequest> getRelateRequestClass() {
        return ListTimeZoneRequest.class;
    }

    public class Body {

        /**
         * 时区id
         */
        public String timezone_id;

        /**
         * 时区名
         */
        public String timezone_name;

        /**
         * 时区偏移
         */
        public int timezone_offset;

    }
}
