/*
 * Builds a lookup from face user id to face user name out of a user-face query response. The
 * constructor's createBy call fills it, and getUserFaceInfosMap returns that same map.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;

import java.util.HashMap;
import java.util.Map;

public class QueryUserFaceInfosResult extends PlatformApiResult<QueryUserFaceInfosResponse> {

    public Map<String, String> mFaceInfoMap;

    public QueryUserFaceInfosResult(QueryUserFaceInfosResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(QueryUserFaceInfosResponse rawResponse) {
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if (rawResponse != null && rawResponse.body != null) {
            for (QueryUserFaceInfosResponse.Body body : rawResponse.body) {

                // A repeated face_user_id overwrites the earlier name: ids A and A with names x
                // and y leave A mapped to y. A null body leaves the map empty.
                mFaceInfoMap.put(body.face_user_id, body.face_user_name);
            }
        }
    }

    public Map<String, String> getUserFaceInfosMap() {
        return mFaceInfoMap;
    }
}
