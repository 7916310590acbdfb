/*
 * Operations the face settings screen can request: read or switch a device's face-function status,
 * and list, query, add, rename or delete face users.
 */
package com.zendanor.video.settings.hqfrs.presenter;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.util.List;

public interface HQfrsPresenter {
    void getHQfrsStatus( String device_id );

    void setHqfrsStatus(String deviceId, int status);

    void deleteFaceUser(UserFaceInfo faceUserInfo, int position);

    void HQfrsAddFaceUsers( String faceUserId, String image_face_id, String number );

    void HQfrsUpdateFaceUser(String userFaceId, String userName);

    void getFaceUserInfo(List<String> faceUserIDs);

    void getFaceUserList();

}
