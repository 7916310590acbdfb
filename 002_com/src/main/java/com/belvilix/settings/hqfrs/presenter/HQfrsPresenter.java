/*
 * Declares the face-recognition actions a screen can request: read or set a device's feature
 * status, and list, query, add, rename and delete face users.
 */
package com.belvilix.settings.hqfrs.presenter;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.util.List;

public interface HQfrsPresenter {
    void getHQfrsStatus(String deviceId);
    void setHqfrsStatus(String deviceId, int status);
    void getFaceUserList();
    void deleteFaceUser(UserFaceInfo faceUserInfo, int pos);
    void getFaceUserInfo(List<String> uidList);
    void HQfrsAddFaceUsers(String userId, String faceImageId, String face_user_name);
    void HQfrsUpdateFaceUser(String usertid, String username);
}
