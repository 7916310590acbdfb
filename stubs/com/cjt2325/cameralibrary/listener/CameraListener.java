/* Stand-in for CameraLibrary's CameraListener (com.cjt2325, not served on Maven Central): the kind of files a capture saves. */
package com.cjt2325.cameralibrary.listener;

public interface CameraListener {
    enum Type { PICTURE, VIDEO }
}
