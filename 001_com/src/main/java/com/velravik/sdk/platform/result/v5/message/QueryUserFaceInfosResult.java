/*
 * Builds a lookup from face user id to face user name out of the response body. The constructor
 * fills it through createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUserFaceInfosResult extends PlatformApiResult<QueryUserFaceInfosResponse> {

    public Map<String ,String> mFaceInfoMap;
    public QueryUserFaceInfosResult(QueryUserFaceInfosResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(QueryUserFaceInfosResponse response) {
        // The map is created only when absent. The getter therefore returns an empty map for a
        // null response or body, and a second createBy call adds to the same map.
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if (response != null) {
            List<QueryUserFaceInfosResponse.Body> bodyList = response.body;
            if (bodyList != null) {
                for (QueryUserFaceInfosResponse.Body body : bodyList) {
                    // A repeated face_user_id keeps the last name listed.
                    mFaceInfoMap.put(body.face_user_id, body.face_user_name);
                }
            }
        }
    }

    public Map<String ,String> getUserFaceInfosMap() {
        return mFaceInfoMap;
    }

}
