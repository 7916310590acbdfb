package com.velravik.video.qrcodescan.zbar;

import android.content.Context;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Opens the back camera for the QR scanner. The camera is released by CameraPreview when its
 * surface goes away, after which isOpen is false and the scanner opens a new one.
 */
public final class CameraManager {
    private final Context context;
    private Camera camera;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver() throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
    }

    /** False before openDriver and once the camera has been released. */
    public synchronized boolean isOpen() {
        if (camera == null) {
            return false;
        }
        try {
            camera.getParameters();
            return true;
        } catch (RuntimeException released) {
            camera = null;
            return false;
        }
    }

    public Camera getCamera() {
        return camera;
    }
}
