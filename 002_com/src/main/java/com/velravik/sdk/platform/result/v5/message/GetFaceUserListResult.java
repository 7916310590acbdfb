/*
 * Turns a face-user list response into a flat list of FaceUserInfo, one entry per response body
 * item. Each entry takes the item's name, plus the id and the image and face URLs from only its
 * first face user and that user's first face.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFaceUserListResult extends PlatformApiResult<FaceUserListResponse> {

    /**
     * Created empty on the first createBy call. Later calls append to this same list, so entries
     * build up rather than being replaced.
     */
    public List<FaceUserInfo> faceUserInfoList;

    public GetFaceUserListResult(FaceUserListResponse rawResponse) {
        super(rawResponse);
    }

    @Override
    public void createBy(FaceUserListResponse rawResponse) {
        if (faceUserInfoList == null){
            faceUserInfoList = new ArrayList<>();
        }
        if (rawResponse != null && rawResponse.body != null) {
            Log.d("zch", "body size =" + rawResponse.body.size());
            FaceUserInfo userInfo;
            for (FaceUserListResponse.Body body : rawResponse.body) {
                userInfo = new FaceUserInfo();
                userInfo.face_user_name = body.face_user_name;
                // Each body needs at least one face user, and that user needs at least one face.
                // Otherwise get(0) on an empty list throws IndexOutOfBoundsException.
                userInfo.face_user_id = body.face_users.get(0).face_user_id;
                userInfo.image_url = body.face_users.get(0).faces.get(0).image_url;
                userInfo.face_url = body.face_users.get(0).faces.get(0).face_url;
                faceUserInfoList.add(userInfo);
            }
        }
    }
}
