/*
 * Maps a response of message ids grouped by face user into a list of DevMsgIdsInfos, one per face
 * user. Each entry holds that user's id and time points. The constructor calls createBy right
 * after the base constructor.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevMsgIdsInfos;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryDevMsgIdsInfosResult extends PlatformApiResult<QueryDevMsgIdsInfosResponse> {

    public List<DevMsgIdsInfos> devMsgInfos;

    public QueryDevMsgIdsInfosResult(QueryDevMsgIdsInfosResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(QueryDevMsgIdsInfosResponse rawResponse) {
        // Created on first use, so a second createBy call appends to the existing list.
        if (devMsgInfos == null){
            devMsgInfos = new ArrayList<>();
        }
        // All three levels are checked, so a missing body or face_user_idxs leaves an empty list
        // instead of throwing.
        if (rawResponse != null && rawResponse.body != null && rawResponse.body.face_user_idxs != null) {
            DevMsgIdsInfos msgInfo;
            for (QueryDevMsgIdsInfosResponse.MsgsInfos body : rawResponse.body.face_user_idxs) {
                msgInfo = new DevMsgIdsInfos();
                msgInfo.setFace_user_id(body.face_user_id);
                msgInfo.setTimePoints(body.time_points);
                devMsgInfos.add(msgInfo);
            }
        }
    }
}
