/*
 * Copies a user-face list response into a three-level tree of objects. Each body becomes one
 * UserFaceInfo with the face user name, and each of its face users becomes a UserFaceRelation with
 * its id. Each face under that user becomes a FaceDetail with its face image id, original image
 * URL and face URL. Unlike the first-entry-only mapping in GetFaceUserListResult, every face user
 * and every face is kept. The constructor does not call createBy itself, and getUserFaceInfoList
 * returns the list that createBy fills.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserFaceListResult extends PlatformApiResult<GetUserFaceListResponse> {
    public List<UserFaceInfo> faceUserInfoList;
    public GetUserFaceListResult(GetUserFaceListResponse rawResponse) {
        super(rawResponse);
    }

    @Override
    public void createBy(GetUserFaceListResponse rawResponse) {
        // Created on the first createBy call only, so repeated calls append to the same list.
        if (faceUserInfoList == null){
            faceUserInfoList = new ArrayList<>();
        }
        if (rawResponse != null && rawResponse.body != null) {
            UserFaceInfo fa;
            for (GetUserFaceListResponse.Body body : rawResponse.body) {
                fa = new UserFaceInfo();
                fa.setUserFaceName(body.face_user_name);
                List<UserFaceInfo.UserFaceRelation> listR = new ArrayList<>();
                // A null face_users list still hands setUserFaceRelationList an empty list, not
                // null.
                if (body.face_users != null) {
                    UserFaceInfo.UserFaceRelation fr;
                    for (int i = 0; i < body.face_users.size(); i++) {
                        fr = new UserFaceInfo.UserFaceRelation();
                        // A null face-user entry still adds a relation, but one with no id and no
                        // detail list set, so the relation count matches face_users.size(). For
                        // example, three entries with the middle one null give three relations.
                        if (body.face_users.get(i) != null) {
                            GetUserFaceListResponse.FaceUser faceUser = body.face_users.get(i);
                            fr.setUserFaceId(faceUser.face_user_id);
                            ArrayList<UserFaceInfo.FaceDetail> listF = new ArrayList<>();
                            UserFaceInfo.FaceDetail fd;
                            // Null faces give an empty detail list. Entries inside faces are not
                            // checked for null.
                            if (faceUser.faces != null) {
                                for (int j = 0; j < faceUser.faces.size(); j++) {
                                    fd = new UserFaceInfo.FaceDetail();
                                    GetUserFaceListResponse.Face face = faceUser.faces.get(j);
                                    fd.setFaceId(face.face_image_id);
                                    fd.setFaceOriImageUrl(face.image_url);
                                    fd.setFaceUrl(face.face_url);
                                    listF.add(fd);
                                }
                            }
                            fr.setFaceDetailList(listF);
                        }
                        listR.add(fr);
                    }
                }
                fa.setUserFaceRelationList(listR);
                faceUserInfoList.add(fa);
            }
        }
    }

    public List<UserFaceInfo> getUserFaceInfoList() {
        return faceUserInfoList;
    }
}
