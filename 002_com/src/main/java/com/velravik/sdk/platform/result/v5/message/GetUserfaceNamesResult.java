/*
 * Collects the face user names from a face-names response into a list. createBy fills it as soon
 * as the constructor has run the base constructor.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetFaceNamesResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserfaceNamesResult extends PlatformApiResult<GetFaceNamesResponse> {
    public List<String> faceUserNameList;

    public GetUserfaceNamesResult(GetFaceNamesResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(GetFaceNamesResponse rawResponse) {
        if (faceUserNameList == null){
            faceUserNameList = new ArrayList<>();
        }
        if (rawResponse != null && rawResponse.body != null) {
            // Here body is a single object, not a list. Only body is checked before iterating, so
            // face_users must be non-null whenever body is. Names are added in response order,
            // duplicates included.
            for (GetFaceNamesResponse.FaceUser faceUser : rawResponse.body.face_users) {
                faceUserNameList.add(faceUser.face_user_name);
            }
        }
    }
}
