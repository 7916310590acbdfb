/*
 * Callbacks through which face user list, delete, rename and error results reach HqFrsActivity.
 */
package com.velravik.video.settings.hqfrs;

import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface HqFrsView extends IBaseView {
    /**
     * 显示
     */
    void ShowFaceUserList(List<FaceUserInfo> faceUserInfoList);

    /**
     * 显示删除操作
     */
    void ShowDeleteView(int ItemPosition);


    void ShowUpdateFaceUserView(String name);

    /**
     * HqFrsActivity also ends its loading indicator here.
     */
    void showError(String error);
}
