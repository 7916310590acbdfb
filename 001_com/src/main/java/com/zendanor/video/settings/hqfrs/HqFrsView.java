/*
 * Callbacks through which the face settings presenter reports function status, face-user lists,
 * adds, renames, deletions and error text back to the screen.
 */
package com.zendanor.video.settings.hqfrs;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.mvp.IBaseView;

import java.util.List;

public interface HqFrsView extends IBaseView {
    void showSetFaceStatus(String status);

    void showDeleteView(int position);

    void showDeleteImageView(List<String> faceImageIDs);

    void showHqfrsStatus( int result );

    void showAddFaceUserView( String result );

    void showUpdateFaceUserView( String userName );

    void showFaceUserList( List<UserFaceInfo> faceUserInfoList );

    void showError(String msg);
}
