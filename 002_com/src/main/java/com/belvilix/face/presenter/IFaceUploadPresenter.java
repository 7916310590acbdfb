/*
 * Declares the single call that sends a user's face data to the platform.
 */
package com.belvilix.face.presenter;

public interface IFaceUploadPresenter {
    /**
     * 用户人脸上传到平台
     */
    void faceUpload2Platform(String face,int face_user_id);
}
