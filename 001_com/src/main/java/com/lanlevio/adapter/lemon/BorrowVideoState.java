/*
 * Camera state that ignores most requests. Setting the preview holder, restarting the preview or
 * confirming hands control back to the machine's preview state. It only keeps the owning
 * CameraMachine and logs zoom and picture calls.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garviza.foundation.logger.Log;

public class BorrowVideoState implements CameraControl {

    public CameraMachine cameraController;

    public final String stateName = "BorrowVideoState";

    public BorrowVideoState(CameraMachine cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public void setPreviewHolder(SurfaceHolder holder, float screenProp) {
        cameraController.getView().resetState(2);
        cameraController.setState(cameraController.getPreviewState());
    }

    @Override
    public void openCamera(SurfaceHolder holder, float screenProp) {

    }

    @Override
    public void setZoom(float zoom, int type) {
        Log.i(stateName,"zoom");
    }

    @Override
    public void cancelCapture() {
    }

    @Override
    public void setFocus(float x, float y, com.cjt2325.cameralibrary.a.f callback) {

    }

    @Override
    public void startPreview(Surface surface, float screenProp) {

    }

    @Override
    public void restartPreview(SurfaceHolder holder, float screenProp) {
        com.cjt2325.cameralibrary.a.q().n(holder,screenProp);

        // Every restart ends in the preview state, after the library call above.
        cameraController.setState(cameraController.getPreviewState());
    }

    @Override
    public void stop() {

    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        Log.i(stateName,"selectPic");
    }

    @Override
    public void confirm() {
        // confirmState runs on the view before the machine leaves this state, in the same order
        // setPreviewHolder uses for its reset.
        cameraController.getView().confirmState(2);

        cameraController.setState(cameraController.getPreviewState());
    }

    @Override
    public void capture() {

    }

    @Override
    public void setRecordState(boolean forward, long timeRecord) {

    }

    @Override
    public void setSavePath(String path) {

    }
}
