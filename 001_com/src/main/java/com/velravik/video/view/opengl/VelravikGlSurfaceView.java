/*
 * A GLSurfaceView that asks for an OpenGL ES 2.0 context in both constructors and, once init runs,
 * installs a VelravikNormalRenderer that draws only on request. Pan, zoom, translation and refresh
 * calls are forwarded to that renderer, so they need init to have run first. The device type is
 * kept here and also passed to the renderer.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;

public class VelravikGlSurfaceView extends GLSurfaceView
{

	public void init(ShowMode mode)
	{
		this.mShowMode = mode;
		
		// Only ShowMode.NORMAL installs a renderer; for any other mode mRenderer is left as it
		// was.
		if( this.mShowMode == ShowMode.NORMAL )
		{
			mRenderer = new VelravikNormalRenderer(this);
			setRenderer(mRenderer);
			// WHEN_DIRTY makes GLSurfaceView draw only on requestRender or a surface change, not
			// continuously.
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		}
	}
	
	public ShowMode getShowMode() {
		return mShowMode;
	}

	public void setDeviceType(DeviceType mode)
	{
		this.mDevType = mode;
		mRenderer.setDeviceType(mDevType);
	}

	private VelravikRenderer mRenderer;
	private GlSurfaceCallback callback;

	public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The client version has to be set before setRenderer, which init calls.
		setEGLContextClientVersion(2);
	}

	public VelravikGlSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
	}
	
	public void init()
	{
		mRenderer = new VelravikNormalRenderer(this);
		setRenderer(mRenderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	private ShowMode mShowMode;

	private DeviceType mDevType;

	/**
	 * Adds the deltas to the renderer's pan offset, whereas changeRenderRoundTo replaces it.
	 */
	public void changeRenderBoundBy(float boundX, float boundY) {
		mRenderer.changeRenderBoundBy(boundX, boundY);
	}

	public void changeRenderRoundTo(float boundX, float boundY) {
		mRenderer.changeRenderRoundTo(boundX, boundY);
	}

	public void changeRenderSize(float pointXRate,float pointYRate, float wRate, float hRate) {
		mRenderer.changeRenderSize(pointXRate,pointYRate, wRate, hRate);
	}

	public float getBoundX() {
		return mRenderer.getBoundX();
	}

	public float getBoundY() {
		return mRenderer.getBoundY();
	}

	public int getTransX() {
		return mRenderer.getTransX();
	}

	public int getTransY() {
		return mRenderer.getTransY();
	}

	public void forceFresh() {
		mRenderer.forceRender();
	}

	public  DeviceType getDeviceType() {
		return mDevType;
	}
	public VelravikRenderer getRenderer() {
		return mRenderer;
	}

	/**
	 * @return the callback
	 */
	public GlSurfaceCallback getSurfaceCallBack() {
		return callback;
	}

	/**
	 * @param callback the callback to set
	 */
	public void setSurfaceCallBack(GlSurfaceCallback callback) {
		this.callback = callback;
	}

}
