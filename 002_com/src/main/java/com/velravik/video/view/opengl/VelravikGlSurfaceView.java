/*
 * Hosts an OpenGL ES 2 video surface and hands all drawing, zoom and pan work to a
 * VelravikRenderer. After construction, one of the init methods must run before any delegating
 * method, since those use the renderer directly. Frames are drawn on request rather than
 * continuously.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;

public class VelravikGlSurfaceView extends GLSurfaceView {


    private VelravikRenderer mRenderer;
    private GlSurfaceCallback callback;
    private ShowMode mShowMode;
    private DeviceType mDevType;

    public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version must be set before setRenderer, which happens later in init, or
        // GLSurfaceView rejects the call.
        setEGLContextClientVersion(2);
    }

    public VelravikGlSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public void setDeviceType(DeviceType deviceType) {
        mDevType = deviceType;
        // The type is cached here and also forwarded to the renderer, so this needs init to have
        // run first.
        mRenderer.setDeviceType(deviceType);
    }

    public DeviceType getDeviceType() {
        return mDevType;
    }

    public void setSurfaceCallBack(GlSurfaceCallback callback) {
        this.callback = callback;
    }

    public GlSurfaceCallback getSurfaceCallBack() {
        return callback;
    }

    public void forceFresh() {
        mRenderer.forceRender();
    }

    public void changeRenderSize(float scaledSize, float x, float y, float downX) {
        mRenderer.changeRenderSize(scaledSize, x, y, downX);
    }

    public void changeRenderBoundBy(float boundX, float boundY) {
        mRenderer.changeRenderBoundBy(boundX, boundY);
    }

    public void changeRenderRoundTo(float boundX, float boundY) {
        mRenderer.changeRenderRoundTo(boundX, boundY);
    }

    public int getTransX(){
        return mRenderer.getTransX();
    }
    public int getTransY(){
        return mRenderer.getTransY();
    }

    public float getBoundY(){
       return mRenderer.getBoundY();
    }


    public float getBoundX(){
      return mRenderer.getBoundX();
    }

    /**
     * Only NORMAL creates and installs a renderer; any other mode leaves mRenderer unset.
     * GLSurfaceView accepts setRenderer once per view, so only one init call may be made.
     */
    public void init(ShowMode showMode) {
        mShowMode = showMode;
        if (showMode == ShowMode.NORMAL) {
            mRenderer = new VelravikNormalRenderer(this);
            setRenderer(mRenderer);
            // With WHEN_DIRTY, the GL thread draws only after a render request, such as the one
            // forceFresh triggers through the renderer.
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        }
    }

    public ShowMode getShowMode(){
        return mShowMode;
    }

    public void init() {
        mRenderer = new VelravikNormalRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }


    public VelravikRenderer getRenderer() {
        return mRenderer;
    }


}
