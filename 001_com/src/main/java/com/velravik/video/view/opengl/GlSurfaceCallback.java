package com.velravik.video.view.opengl;

/**
 * function: 自己声明的回调接口，方便调用
 *
 */
public interface GlSurfaceCallback {
    /**
     * callback when opengl create
     */
    void surfaceCreated();

    /**
     * callback when opengl size change
     */
    void surfaceChanged(int width, int height);

    /**
     * Callback when the opengl surface is destroyed.
     */
    void surfaceDestroyed();
}
