package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garviza.foundation.logger.Log;

public class BorrowPictureState implements CameraControl {
    public final String TAG;

    public CameraMachine owner;

    public BorrowPictureState(CameraMachine cameraMachine) {
        TAG = "BorrowPictureState";
        this.owner = cameraMachine;
    }

    /**
     * Sets the controller state to 1 first, then returns the machine to its preview state.
     */
    @Override
    public void confirm() {
        owner.getController().setState(1);
        owner.transitionTo(owner.getPreviewState());
    }

    @Override
    public void cancel() {
    }

    /**
     * Passes the holder and ratio to the camera library before returning to the preview state.
     */
    @Override
    public void restartPreview(SurfaceHolder holder, float screenProp) {
        com.cjt2325.cameralibrary.a.q().n(holder, screenProp);
        owner.transitionTo(owner.getPreviewState());
    }

    @Override
    public void startPreview(Surface surface, float screenProp) {

    }

    @Override
    public void stop() {
    }

    @Override
    public void setCaptureState(boolean canCapture, long time) {

    }

    @Override
    public void capture() {
    }

    @Override
    public void handleFoucs(float x, float y, com.cjt2325.cameralibrary.a.f foucsCallback) {

    }

    /**
     * Only logs; no zoom is applied in this state.
     */
    @Override
    public void zoom(float zoom, int type) {
        Log.i(TAG, "zoom");
    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        Log.i(TAG, "selectPic");
    }

    /**
     * Order matters: the holder goes to the camera library, then mode 1 is set, then the machine
     * returns to its preview state.
     */
    @Override
    public void setPreviewHolder(SurfaceHolder mediaRecorderSurfaceHolder, float screenProp) {
        com.cjt2325.cameralibrary.a.q().n(mediaRecorderSurfaceHolder, screenProp);
        owner.getController().setMode(1);
        owner.transitionTo(owner.getPreviewState());
    }

    @Override
    public void open(SurfaceHolder holder, float screenProp) {

    }

    @Override
    public void setTip(String tip) {

    }
}
