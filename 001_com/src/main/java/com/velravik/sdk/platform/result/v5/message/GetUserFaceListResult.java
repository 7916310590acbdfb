/*
 * Converts a face-user list response into UserFaceInfo objects. Each one holds a name and a list
 * of face-user relations, and each relation holds a list of face images with their ids and URLs.
 * createBy walks the three levels of the response in order and copies them into the same nesting.
 * getUserFaceInfoList returns the outer list.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserFaceListResult extends PlatformApiResult<GetUserFaceListResponse> {

    /**
     * Null until createBy runs. After that the same list is reused, so another createBy call
     * appends rather than replaces.
     */
    public List<UserFaceInfo> faceUserInfoList;

    public GetUserFaceListResult(GetUserFaceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserFaceListResponse response) {
        if (faceUserInfoList == null) {
            faceUserInfoList = new ArrayList<>();
        }
        if (response != null) {
            if (response.body != null) {
                for (GetUserFaceListResponse.Body body : response.body) {
                    UserFaceInfo userFaceInfo = new UserFaceInfo();
                    userFaceInfo.setUserFaceName(body.face_user_name);
                    // This list is always set on the UserFaceInfo, even when face_users is null,
                    // so readers get an empty list instead of null.
                    List<UserFaceInfo.UserFaceRelation> userFaceRelationList = new ArrayList<>();
                    if (body.face_users != null) {
                        for (int i = 0; i < body.face_users.size(); i++) {
                            UserFaceInfo.UserFaceRelation userFaceRelation = new UserFaceInfo.UserFaceRelation();
                            // A null entry still adds an empty relation, which keeps positions
                            // aligned with face_users. For example, face_users of [A with two
                            // faces, null] gives two relations: the first has two details, and the
                            // second has no id and no detail list.
                            if (body.face_users.get(i) != null) {
                                GetUserFaceListResponse.FaceUser faceUser = body.face_users.get(i);
                                userFaceRelation.setUserFaceId(faceUser.face_user_id);
                                // A relation built from a non-null entry always gets a detail
                                // list, which is empty when faces is null.
                                ArrayList<UserFaceInfo.FaceDetail> faceDetailList = new ArrayList<>();
                                if (faceUser.faces != null) {
                                    for (int j = 0; j < faceUser.faces.size(); j++) {
                                        UserFaceInfo.FaceDetail faceDetail = new UserFaceInfo.FaceDetail();
                                        GetUserFaceListResponse.Face faces = faceUser.faces.get(j);
                                        faceDetail.setFaceId(faces.face_image_id);
                                        faceDetail.setFaceOriImageUrl(faces.image_url);
                                        faceDetail.setFaceUrl(faces.face_url);
                                        faceDetailList.add(faceDetail);
                                    }
                                }
                                userFaceRelation.setFaceDetailList(faceDetailList);
                            }
                            userFaceRelationList.add(userFaceRelation);
                        }
                    }
                    userFaceInfo.setUserFaceRelationList(userFaceRelationList);
                    faceUserInfoList.add(userFaceInfo);
                }
            }
        }
    }

    public List<UserFaceInfo> getUserFaceInfoList() {
        return faceUserInfoList;
    }
}
