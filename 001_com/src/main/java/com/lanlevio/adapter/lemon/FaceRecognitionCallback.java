/*
 * Receives face recognition outcomes: a recognized model, a failure without details, or a result
 * with two extra strings.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.oasis.android.bean.IRecognizeFaceModel;

public interface FaceRecognitionCallback {
    void onFaceRecognized(IRecognizeFaceModel recognized);

    void onRecognitionFailed();

    void onRecognitionResult(String result, String s2, String s3);
}
