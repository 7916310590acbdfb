/*
 * Declares the contract for a GLSurfaceView renderer. Frames arrive through one of three update
 * overloads: dimensions only, a packed ByteBuffer with its line size and height, or separate Y, U
 * and V byte planes with their pixel and row strides. Other methods cover render bounds and
 * rounding, corner radius, screenshots with a callback, device type, show mode, and stopping
 * display or rendering.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.lanlevio.adapter.lemon.ScreenshotUtil;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;

import java.nio.ByteBuffer;

public interface VelravikRenderer extends GLSurfaceView.Renderer {

    void changeRenderBoundBy(float x, float y);

    void changeRenderRoundTo(float x, float y);

    void changeRenderSize(float size, float x, float y, float zoom);

    void clearGlCache(boolean opt);

    void destory();

    void forceRender();

    float getBoundX();

    float getBoundY();

    String getCurrConfigText();

    int getCutRadiusPx();

    Surface getSurface();

    int getTransX();

    int getTransY();

    void screenShot(String saveImagePath, boolean isOnlyTextureView, boolean save);

    void setCutRadiusPx(int radius);

    void setDeviceType(DeviceType deviceType);

    void setScreenShotCallback(ScreenshotUtil.ScreenshotCallback callback);

    void setShowMode(ShowMode showMode);

    void stopDisplay(boolean stop);

    void stopRenderData(boolean opt);

    void update(int width, int height);

    void update(ByteBuffer buffer, int linesize, int height);

    /**
     * Planar frame input: Y and the two chroma planes each come with their own pixel stride and
     * row stride.
     */
    void update(byte[] yData, byte[] uData, byte[] vData, int yPixelStride, int uvPixelStride, int yRowStride, int uvRowStride);
}
