/*
 * Callbacks through which a face upload reports its new face record or a failure message.
 */
package com.garviza.video.plugin.c314.face.view;

import com.garviza.video.plugin.c314.face.model.UserFaceModel;

public interface UploadUserFaceView {

    void uploadFaceSuccess(UserFaceModel userFaceModel);

    void uploadFaceFailed(String msg);
}
