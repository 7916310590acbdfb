/*
 * Defines the callbacks the face-recognition presenter uses to push results to the screen: feature
 * status, the face user list, add, update and delete outcomes, and error messages.
 */
package com.belvilix.settings.hqfrs;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.util.List;

public interface HqFrsView extends BaseView{
    void showHqfrsStatus(int status);
    void showSetFaceStatus(String status);
    void showFaceUserList(List<UserFaceInfo> faceList);
    void showDeleteView(int pos);
    void showUpdateFaceUserView(String faceName);
    void showAddFaceUserView(String faceName);
    void showError(String errorMsg);
    void showDeleteImageView(List<String> list);
}
