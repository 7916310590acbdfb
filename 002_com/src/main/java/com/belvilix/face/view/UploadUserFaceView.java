/*
 * Callback for a face upload: it receives the saved face model, or an error text.
 */
package com.belvilix.face.view;

import com.belvilix.face.model.UserFaceModel;

public interface UploadUserFaceView {
    void uploadFaceSuccess(UserFaceModel userFaceModel);
    void uploadFaceFailed(String errorDesc);
}
