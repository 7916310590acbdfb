package com.lanlevio.adapter.lemon;

import io.reactivex.rxjava3.core.Observable;

/**
 * Uploads a captured face image for a face user; the result goes to the FaceUploadView.
 */
public interface FaceUploadContract {
    /**
     * data is the encoded image; user_id is the face user it belongs to.
     */
    void uploadFaceImage(byte[] data, int user_id);

    Observable<String> observeUploadResult();
}
