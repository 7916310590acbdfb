/*
 * View contract for a face-user dialog: it receives user details, images and messages, and it
 * reports back the selected index and the current name.
 */
package com.lanlevio.adapter.lemon;

public interface FaceUserDialogView {

    void setFaceUserName(String name);

    void setFaceUserId(String userId);

    void showFaceUserInfo(String faceUserId,String faceUserName,String path);

    void showMessage(String message);

    int getSelectedIndex();

    String getFaceUserName();

    void showFaceImage(BindStateListener bindStateListener, String path, String faceUserName);
}
