/*
 * Response listing cloud storage activities, each with an id and an image URL, paired with
 * GetActivityServiceListRequest.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetActivityServiceListResponse extends BaseResponse {

    /**
     * Holds one Body for each activity.
     */
    List<Body> body;

    @Override
    public Class<GetActivityServiceListRequest> getRelateRequestClass() {
        return GetActivityServiceListRequest.class;
    }

    public class Body {

        /**
         * 活动id
         */
        int activity_id;

        /**
         * 活动图片地址
         */
        String image_oss_url;

    }
}
