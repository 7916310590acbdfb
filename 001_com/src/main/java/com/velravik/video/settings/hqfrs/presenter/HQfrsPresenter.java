/*
 * Declares the face-user requests a view can make: read or set a per-user status, list users,
 * delete one and rename one.
 */
package com.velravik.video.settings.hqfrs.presenter;

import com.velravik.sdk.platform.entity.v5.FaceUserInfo;

public interface HQfrsPresenter {

    void getHQfrsStatus(String faceUserId);

    void setHqfrsStatus(String faceUserId,int status);

    //获取人员列表信息
    void getFaceUserList();


    //删除某人员
    void deleteFaceUser(FaceUserInfo faceUserInfo,int pos);

    //编辑人员信息
    void HQfrsUpdateFaceUser(String faceUserId,String faceUserName);


}
