/* Stand-in for CameraLibrary's JCameraListener (com.cjt2325, not served on Maven Central). */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

import java.util.List;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    /** The files saved by a capture or recording. */
    default void onFilesChanged(List<String> paths, CameraListener.Type type) {
    }
}
