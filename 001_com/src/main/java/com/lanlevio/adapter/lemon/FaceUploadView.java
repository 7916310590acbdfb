package com.lanlevio.adapter.lemon;

import com.garviza.oasis.android.bean.IRecognizeFaceModel;

/**
 * The face capture screen: told how uploading the captured face image ended.
 */
public interface FaceUploadView {
    void onUploadSuccess(IRecognizeFaceModel face);

    /**
     * errorCode is the platform's error code, or -1 for any other failure.
     */
    void onUploadFailed(Integer errorCode);
}
