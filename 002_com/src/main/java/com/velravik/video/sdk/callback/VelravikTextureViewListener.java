/*
 * Forwards TextureView surface size events to registered window-size listeners under a lock object
 * supplied by the caller. The availability and size-change callbacks each call notifySizeChange
 * inside synchronized(mSharedLock), so listeners run while any other code holding that lock is
 * kept out. With a null lock, no listener is notified.
 */
package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikTextureViewListener implements TextureView.SurfaceTextureListener {

	private Object mSharedLock;
	
	public VelravikTextureViewListener(Object sharedLock) {
		this.mSharedLock = sharedLock;
	}
	
	private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

	public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
		if(listenerList == null){
			listenerList = new CopyOnWriteArrayList<OnWindowSizeChangeListener>();
		}
		if(!listenerList.contains(listener)){
			listenerList.add(listener);
		}
	}

	public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener){
		if(listenerList != null && listenerList.contains(listener)){
			listenerList.remove(listener);
		}
	}

	public void removeAll(){
		if(listenerList != null){
			listenerList.clear();
		}
	}
	
	/**
	 * Iterates a copy-on-write list, so listeners may add or remove themselves during the loop
	 * without breaking it.
	 */
	public void notifySizeChange(int widthPixels, int heightPixels){
		if(listenerList != null){
			for (OnWindowSizeChangeListener listener : listenerList) {
				listener.onWindowSizeChange(widthPixels, heightPixels);
			}
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		if(mSharedLock != null){
			synchronized(mSharedLock){
				notifySizeChange(width, height);
			}
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if(mSharedLock != null){
			// The empty synchronized block only waits until the shared lock is free; returning
			// true tells TextureView it may release the SurfaceTexture.
			synchronized (mSharedLock) {
				return true;
			}
		}
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		if(mSharedLock != null){
			synchronized (mSharedLock) {
				notifySizeChange(width, height);
			}
		}
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
